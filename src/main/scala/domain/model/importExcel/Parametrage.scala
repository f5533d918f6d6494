/*
 * Converts rows holding rownum, codebss and an optional bssid to and from JSON, and builds them
 * from SQL query results through an anorm row parser.
 */
package domain.model.importExcel

import play.api.libs.json._
import play.api.libs.json.Reads._

import anorm.{RowParser, SqlParser}

case class Parametrage(
    rownum: Int,
    codebss: String,
    bssid: Option[String])

object Parametrage {
  import ai.x.play.json.Jsonx
  implicit val paramFormat = Jsonx.formatCaseClass[Parametrage]
  /**
   * Reads only the top-level rownum field as an Int, not a whole Parametrage.
   */
  val paramRead:Reads[Int] = (JsPath \ "rownum").read[Int]
  
  import anorm.~
  val parser: RowParser[Parametrage] = {
    SqlParser.get[Int]("rownum") ~ 
    SqlParser.get[String]("codebss") ~ 
    SqlParser.get[Option[String]]("bssid") map {
      case rownum~codebss~bssid => Parametrage(rownum, codebss, bssid)
    }
  }

}
