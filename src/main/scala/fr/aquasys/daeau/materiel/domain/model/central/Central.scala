/*
 * Central model with a JSON format, message readers and a row parser. parser feeds Materiel.row's
 * tuple straight to apply, so the columns datemaj and loginmaj fill creationDate and updateLogin,
 * and the field order must keep matching that tuple.
 */
package fr.aquasys.daeau.materiel.domain.model.central

import ai.x.play.json.Jsonx
import anorm.RowParser
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.Input.CentralInput
import fr.aquasys.daeau.materiel.domain.model.{Materiel, MaterielType}
import org.joda.time.DateTime
import play.api.libs.json.{Format, Reads}

case class Central(id: Int, reference: Option[String], administrator: Option[Int], centralType: Option[Int],
                   creationDate: Option[DateTime], updateLogin: Option[String])

object Central {
  implicit val centralFormat: Format[Central] = Jsonx.formatCaseClass[Central]

  val centralUserRead: Reads[(Int, String)] = MaterielType.materielidUserRead
  val centralInputRead: Reads[(Int, String, CentralInput)] = MaterielType.idUserDataRead[CentralInput]
  val centralRead: Reads[Int] = MaterielType.materielTypeRead

  val parser: RowParser[Central] = Materiel.row map (Central.apply _).tupled

  /**
   * toCentral(5, input) yields a Central with id 5 and the input's fields.
   */
  def toCentral(id: Int, input: CentralInput): Central =
    Central(id, input.reference, input.administrator, input.centralType, input.creationDate, input.updateLogin)
}
