/*
 * Defines an equipment record that an Anorm row parser builds from database rows and that a
 * macro-derived format turns into and out of JSON.
 */
package domain.model.importExcel

import anorm.SqlParser._
import anorm._
import org.joda.time.DateTime
import play.api.libs.json._

case class Equipement(
  rownum: Int,
  noimmo: String,
  serialnumber: String,
  typ: Option[String],
  provider: Option[String],
  manufacturer: Option[String],
  purchaseDate: Option[DateTime],
  situation: Option[String],
  EndDate: Option[DateTime],
  updateDate: Option[DateTime],
  powerSupplyType: Option[String],
  telecomtype: Option[String],
  modetelecom: Option[String])

object Equipement {
  import play.api.libs.functional.syntax._
  import play.api.libs.json.Reads._
  import ai.x.play.json.Encoders._
  import ai.x.play.json.Jsonx
  /**
   * Both reading and writing use the Scala field names as JSON keys, such as serialnumber, not the
   * column names.
   */
  implicit val equipFormat: Format[Equipement] = Jsonx.formatCaseClassUseDefaults[Equipement]

  /**
   * Reads only the rownum key from a JSON object and ignores every other field.
   */
  val equipRead: Reads[Int] = (JsPath \ "rownum").read[Int]

  // Database column names differ from the field names
  val parser: RowParser[Equipement] = {
    // Option columns yield None for SQL NULL, while a null rownum, noimmo or noserie makes the row
    // fail to parse.
    get[Int]("rownum") ~
    get[String]("noimmo") ~
    get[String]("noserie") ~
    get[Option[String]]("typ") ~
    get[Option[String]]("fournisseur") ~
    get[Option[String]]("fabricant") ~
    get[Option[DateTime]]("dteachat") ~
    get[Option[String]]("situation") ~
    get[Option[DateTime]]("dtereforme") ~
    get[Option[DateTime]]("dteremplacement") ~
    get[Option[String]]("typealimentation") ~
    get[Option[String]]("typeteletransmission") ~
    get[Option[String]]("modetelecom") map {
      // Binding is positional, so dtereforme fills EndDate and dteremplacement fills updateDate.
      case rownum~noimmo~serialnumber~typ~provider~manufacturer~purchaseDate~situation~endDate~updateDate~powerSupplyType~telecomtype~modetelecom => Equipement(rownum, noimmo, serialnumber, typ, provider, manufacturer, purchaseDate, situation, endDate, updateDate, powerSupplyType, telecomtype, modetelecom)
    }
  }
}
