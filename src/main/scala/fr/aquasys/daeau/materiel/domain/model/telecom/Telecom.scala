/*
 * Telecom model with a JSON format, message readers and a row parser over the shared materiel
 * columns.
 */
package fr.aquasys.daeau.materiel.domain.model.telecom

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.Input.TelecomInput
import fr.aquasys.daeau.materiel.domain.model.{Materiel, MaterielType}
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class Telecom(id: Int, reference: Option[String], administrator: Option[Int], telecomType: Option[Int],
                   updateLogin: Option[String], updateDate: Option[DateTime])

object Telecom {
  implicit val telecomFormat: Format[Telecom] = Jsonx.formatCaseClass[Telecom]

  val telecomUserRead: Reads[(Int, String)] = MaterielType.materielidUserRead
  val telecomInputRead: Reads[(Int, String, TelecomInput)] = MaterielType.idUserDataRead[TelecomInput]
  val telecomRead: Reads[Int] = MaterielType.materielTypeRead

  val parser: RowParser[Telecom] = Materiel.row map {
    // Materiel.row yields the date before the login while Telecom declares login first, so the
    // pattern swaps them; a tupled apply would not typecheck.
    case (id, reference, administrator, telecomType, date, login) => Telecom(id, reference, administrator, telecomType, login, date)
  }

  def toTelecom(id: Int, input: TelecomInput): Telecom =
    // toTelecom(2, input) copies the input's fields under id 2, in matching order.
    Telecom(id, input.reference, input.administrator, input.telecomType, input.updateLogin, input.updateDate)
}
