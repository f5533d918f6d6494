/*
 * Holds one imported row keyed by codebss, with a JSON format for the whole record and an Anorm
 * parser that builds it from a SQL result row.
 */
package domain.model.importExcel

import org.joda.time.DateTime
import ai.x.play.json.Jsonx
import anorm.SqlParser._
import anorm.{ RowParser, ~ }
import play.api.libs.functional.syntax._
import play.api.libs.json.{Reads, __}

case class PiezoExcel(
  rownum: Int,
  codebss: String,
  codePiezo: Option[String],
  datedeb: Option[DateTime],
  datefin: Option[DateTime],
  networkcode: Option[String],
  networkcodeNat: Option[String],
  gestionnaire: Option[String],
  commune: Option[String],
  name: Option[String])

object PiezoExcel {

  implicit val pointsEauFormat = Jsonx.formatCaseClass[PiezoExcel]

  /**
   * Extracts only the codebss string from a JSON object, so a missing or non-string field fails
   * the read.
   */
  val pointsEauRead: Reads[String] = (__ \ "codebss").read[String]

  // networkcode and networkcodeNat are read from the columns codereseau and codereseauNat
  val parser: RowParser[PiezoExcel] = {
    // rownum and codebss are non-optional, so a null there fails the row, while the Option columns
    // yield None on null.
    get[Int]("rownum") ~
      get[String]("codebss") ~
      get[Option[String]]("codePiezo") ~
      get[Option[DateTime]]("datedeb") ~
      get[Option[DateTime]]("datefin") ~
      get[Option[String]]("codereseau") ~
      get[Option[String]]("codereseauNat") ~
      get[Option[String]]("gestionnaire") ~
      get[Option[String]]("commune") ~
      get[Option[String]]("name") map {
        // Destructures the ~ chain positionally, so each name here must stay aligned with its get
        // above and the constructor order.
        case rownum ~ codebss ~ codePiezo ~ datedeb ~ datefin ~ networkcode ~ networkcodeNat ~ gestionnaire ~ commune ~ name =>
          PiezoExcel(rownum, codebss, codePiezo, datedeb, datefin,
            networkcode, networkcodeNat, gestionnaire, commune, name)
      }
  }

}
