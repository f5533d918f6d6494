/*
 * Event type model: a label from column nom and the last update login, with a JSON format and a
 * row parser.
 */
package fr.aquasys.daeau.materiel.domain.model.events

import ai.x.play.json.Jsonx
import anorm.SqlParser.get
import anorm.{RowParser, ~}
import fr.aquasys.daeau.materiel.domain._
import play.api.libs.json.Format

case class MaterielEventType(id: Int, label: String, updateLogin: Option[String])

object MaterielEventType {
  implicit val materielEventTypeFormat: Format[MaterielEventType] = Jsonx.formatCaseClass[MaterielEventType]

  val parser: RowParser[MaterielEventType] = {
    // nom is required, so a row with a null label fails to parse.
    get[Int]("id") ~ get[String]("nom") ~ get[Option[String]]("loginmaj") map {
      case id ~ label ~ login => MaterielEventType(id, label, login)
    }
  }
}
