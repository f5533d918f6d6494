/*
 * Event recorded on one materiel, with a JSON format and a parser for event rows.
 */
package fr.aquasys.daeau.materiel.domain.model.events

import ai.x.play.json.Jsonx
import anorm.SqlParser.get
import anorm.{RowParser, ~}
import fr.aquasys.daeau.materiel.domain._
import org.joda.time.DateTime
import play.api.libs.json.Format

case class MaterielEvent(id: Int, materielId: Int, exploitationId: Option[Int], eventType: Option[Int],
                         eventDate: Option[DateTime], comment: Option[String], updateLogin: Option[String])

object MaterielEvent {
  implicit val materielEventFormat: Format[MaterielEvent] = Jsonx.formatCaseClass[MaterielEvent]

  /**
   * id, idmateriel, idexploitation, idtype, dateevenement, commentaire, loginmaj
   */
  val parser: RowParser[MaterielEvent] = {
    // Columns are read by name, so the query must select all seven; a null in id or idmateriel
    // fails the parse, and nulls elsewhere give None.
    get[Int]("id") ~
      get[Int]("idmateriel") ~
      get[Option[Int]]("idexploitation") ~
      get[Option[Int]]("idtype") ~
      get[Option[DateTime]]("dateevenement") ~
      get[Option[String]]("commentaire") ~
      get[Option[String]]("loginmaj") map {
      // Binding is positional, so the pattern order must follow the get chain.
      case id ~ materielId ~ exploitationId ~ eventType ~ date ~ comment ~ login =>
        MaterielEvent(id, materielId, exploitationId, eventType, date, comment, login)
    }
  }
}
