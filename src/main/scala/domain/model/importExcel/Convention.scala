/*
 * Describes one imported convention record, with a Play JSON format and an Anorm row parser that
 * build it from JSON or from a database row. Only rownum and codebss are required; every other
 * field may be absent and is then None.
 */
package domain.model.importExcel

import play.api.libs.json._
import play.api.libs.functional.syntax._
import org.joda.time.DateTime
import anorm._
import anorm.SqlParser.get

case class Convention(rownum: Int,
                      codebss: String,
                      bssid: Option[String],
                      codegestionnaire: Option[String],    
                      commune: Option[String],
                      typAccord: Option[String],
                      refInterne: Option[String],
                      dtedebut: Option[DateTime],
                      duree: Option[Int],
                      renouvellementTacite: Option[String],
                      loyer: Option[Double],
                      commentaire: Option[String],
                      jobexecutionid: Option[Int]
                    )
                    
object Convention {  
  import play.api.libs.json.Reads._
  import play.api.libs.functional.syntax._  
  import ai.x.play.json.Jsonx
  import ai.x.play.json.Encoders._
  import ai.x.play.json.implicits.optionWithNull 
  /**
   * Jsonx builds the format from the case class fields, and the optionWithNull import lets a JSON
   * null in an Option field read as None.
   */
  implicit val conventionFormat = Jsonx.formatCaseClass[Convention]
  
  /**
   * Reads just the codebss string, giving a JsError when that key is missing or not a string.
   */
  val conventionRead: Reads[String] = (JsPath \ "codebss").read[String]

  /**
   * Parse a Convention from a ResultSet
   */
  val parser: RowParser[Convention] = {
    // Column labels must match the query; a null or missing rownum or codebss fails the row, while
    // null Option columns become None.
    get[Int]("rownum") ~
      get[String]("codebss") ~
      get[Option[String]]("bssid") ~
      get[Option[String]]("codegestionnaire") ~
      get[Option[String]]("commune") ~
      get[Option[String]]("typAccord") ~
      get[Option[String]]("refInterne") ~
      get[Option[DateTime]]("dtedebut") ~
      get[Option[Int]]("duree") ~
      get[Option[String]]("renouvellementTacite") ~
      get[Option[Double]]("loyer") ~
      get[Option[String]]("commentaire") ~
      get[Option[Int]]("jobexecutionid") map {
      // The pattern's thirteen names must keep the same order as the get chain, since the values
      // are matched by position.
      case rownum ~ codebss ~ bssid ~ codegestionnaire ~ commune ~ typAccord ~ refInterne ~ dtedebut ~ duree ~ renouvellementTacite ~ loyer ~ commentaire ~ jobexecutionid =>
        Convention(rownum, codebss, bssid, codegestionnaire, commune, typAccord, refInterne, dtedebut, duree, renouvellementTacite, loyer, commentaire, jobexecutionid)
    }
  }

}
