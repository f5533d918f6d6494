/*
 * SIM model with a JSON format, message readers and a row parser. The parser reads the shared
 * materiel columns but drops reference, which Sim lacks, so a tupled apply would not fit.
 */
package fr.aquasys.daeau.materiel.domain.model.sim

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.Input.SimInput
import fr.aquasys.daeau.materiel.domain.model.{Materiel, MaterielType}
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class Sim(id: Int, administrator: Option[Int], simType: Option[Int], dtCreate: Option[DateTime], user: Option[String])

object Sim {
  implicit val simFormat: Format[Sim] = Jsonx.formatCaseClass[Sim]

  val simUserRead: Reads[(Int, String)] = MaterielType.materielidUserRead
  val simInputRead: Reads[(Int, String, SimInput)] = MaterielType.idUserDataRead[SimInput]
  val simRead: Reads[Int] = MaterielType.materielTypeRead

  val parser: RowParser[Sim] = Materiel.row map {
    // datemaj becomes dtCreate and loginmaj becomes user.
    case (id, _, administrator, simType, dtCreate, user) => Sim(id, administrator, simType, dtCreate, user)
  }

  /**
   * toSim(8, input) gives the input's four fields under id 8.
   */
  def toSim(id: Int, input: SimInput): Sim =
    Sim(id, input.administrator, input.simType, input.dtCreate, input.user)
}
