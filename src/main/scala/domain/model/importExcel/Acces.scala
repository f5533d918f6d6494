/*
 * Holds one imported access row, converting it both to and from JSON and from a SQL result row.
 */
package domain.model.importExcel

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm._
import play.api.libs.json._

case class Acces(rownum: Int, codebss: String, bssid: Option[String], adresse: Option[String],
                 description: Option[String], descAcces: Option[String], accessibilite: String)

object Acces {
  implicit val accesFormat: Format[Acces]= Jsonx.formatCaseClass[Acces]
  /**
   * Reads only the codebss field, so JSON lacking the other fields still yields that code.
   */
  val accesRead: Reads[String] = (JsPath \ "codebss").read[String]

  /**
   * Columns are looked up by name; rownum, codebss and accessibilite must be present and non-null
   * or the row fails to parse, while the other four may be null and become None.
   */
  val parser : RowParser[Acces] ={
    get[Int]("rownum") ~
    get[String]("codebss") ~
    get[Option[String]]("bssid") ~
    get[Option[String]]("adresse") ~
    get[Option[String]]("description") ~
    get[Option[String]]("descAcces") ~
    get[String]("accessibilite") map {
      case rownum ~ codebss ~ bssid ~ adresse ~ description ~ descAcces ~ accessibilite =>
        Acces(rownum, codebss, bssid, adresse, description, descAcces, accessibilite)
    }
  }

}
