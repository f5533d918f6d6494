/*
 * Holds one row of equipment lexicon data, readable from JSON through a generated Play format or
 * from a SQL result through an Anorm row parser; only the row number is required.
 */
package domain.model.importExcel

import scala.language.postfixOps

import play.api.libs.json.JsPath
import play.api.libs.json.Format
import play.api.libs.json.Reads
import play.api.libs.json.Reads._

import play.api.libs.functional.syntax._

import ai.x.play.json.Jsonx
import ai.x.play.json.Encoders.encoder

  
case class LexEquipement( 
    rownum: Int,
    fournisseur: Option[String],
    fabricant: Option[String],
    statut: Option[String],
    typeAlim: Option[String],
    typeTelecom: Option[String],
    typeCentrale: Option[String],
    typeCapteur: Option[String],
    typeDivers: Option[String]
)  
  
object LexEquipement {  
  /**
   * Reads and writes all nine fields, using the field names as JSON keys.
   */
  implicit val lexEquipFormat: Format[LexEquipement] = Jsonx.formatCaseClass[LexEquipement]  
  
  /**
   * Reads only the "rownum" key as an Int, not a whole record.
   */
  val lexEquipRead: Reads[Int] = 
    (JsPath \ "rownum").read[Int]
  
  import anorm.{~, RowParser}  
  import anorm.SqlParser.get  
  
  /**
   * A missing column fails the parse, while a SQL NULL in an Option column gives None; the pattern
   * below must keep the same column order.
   */
  val parser: RowParser[LexEquipement] = {   
    get[Int]("rownum") ~  
    get[Option[String]]("fournisseur") ~  
    get[Option[String]]("fabricant") ~  
    get[Option[String]]("statut") ~  
    get[Option[String]]("typeAlim") ~  
    get[Option[String]]("typeTelecom") ~  
    get[Option[String]]("typeCentrale") ~  
    get[Option[String]]("typeCapteur") ~  
    get[Option[String]]("typeDivers") map {  
      case rownum~fournisseur~fabricant~statut~typeAlim~typeTelecom~  
          typeCentrale~typeCapteur~typeDivers => LexEquipement(  
        rownum, fournisseur, fabricant, statut,  
        typeAlim, typeTelecom, typeCentrale, typeCapteur,  
        typeDivers  
      )  
    }  
  }  
}
