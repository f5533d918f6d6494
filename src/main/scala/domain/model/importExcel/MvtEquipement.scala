/*
 * Holds one equipment movement row, with a JSON format and an Anorm row parser that builds it from
 * SQL result columns; the JSON and SQL field names differ for the serial number.
 */
package domain.model.importExcel

import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.{RowParser, ~}
import org.joda.time.DateTime
import play.api.libs.json.{Format, JsPath, Reads}

case class MvtEquipement (
                rownum: Int,
                serialnumber: String,
                typ: String,
                situation: Option[String],
                comment: Option[String],
                dtedebut: DateTime,
                dtefin: Option[DateTime],
                codebss: Option[String],
                bssid:Option[String],
                jobExecutionId: Option[Int],
                gestionnaire: Option[Int]
              )
object MvtEquipement {
  implicit val mvtequipFormat: Format[MvtEquipement] = Jsonx.formatCaseClass[MvtEquipement]

  /**
   * Reads only the "rownum" field from a JSON object and ignores every other field.
   */
  val mvtequipRead: Reads[Int] = (JsPath \ "rownum" ).read[Int]

  val parser: RowParser[MvtEquipement] = {
      // The "noimmo" column fills serialnumber; Option columns give None for SQL null, while a
      // null in a non-Option column makes the parse fail.
      get[Int] ("rownum") ~
      get[String]("noimmo") ~
      get[String]("typ") ~
      get[Option[String]]("situation") ~
      get[Option[String]]("comment") ~
      get[DateTime]("dtedebut") ~
      get[Option[DateTime]]("dtefin") ~
      get[Option[String]]("codebss") ~
      get[Option[String]]("bssid") ~
      get[Option[Int]]("jobexecutionid") ~
      get[Option[Int]]("gestionnaire") map {
      // The ~ pattern binds values by position, so its order must match the get chain above.
      case rownum ~ serialnumber ~ typ ~ situation ~ comment ~ dtedebut ~ dtefin ~ codebss ~ bssid ~ jobExecutionId ~ gestionnaire => MvtEquipement(rownum, serialnumber, typ, situation, comment, dtedebut, dtefin, codebss, bssid, jobExecutionId, gestionnaire)
    }
  }
}
