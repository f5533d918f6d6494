/*
 * Holds one imported subscription row and builds it from two sources: JSON through a generated
 * format, and SQL result rows through an anorm parser. The parser reads columns whose names differ
 * from the case class fields.
 */
package domain.model.importExcel

import org.joda.time.DateTime
import play.api.libs.json.{Format, JsPath, Reads}

import anorm.SqlParser._
import anorm.~

/**
 * Only rownum, nodata and operator are required; every other field may be absent.
 */
case class SubscriptionExcel(rownum:Int,
                             nodata:String,
                             operator:String,
                             dteSuscription:Option[DateTime],
                             dteEnd:Option[DateTime],
                             situation:Option[String],
                             dtePurchasse:Option[DateTime],
                             dteActivation:Option[DateTime],
                             dteDesactivation:Option[DateTime],
                             typesim:Option[String],
                             typeSubscription:Option[String],
                             immei:Option[Long],
                             network:Option[String],
                             comment:Option[String],
                             administratorCode:Option[Int],
                             numeric:Option[Boolean],
                             serialNumber:Option[String]
                              )

object SubscriptionExcel{
  import ai.x.play.json.Jsonx

  // Generated format: missing optional fields read as None, null fields are left out when writing
  implicit val subscriptionExcelFormat : Format[SubscriptionExcel]= Jsonx.formatCaseClass[SubscriptionExcel]

  /**
   * Reads only the rownum field, giving a JsError when it is missing or not an integer.
   */
  val subscriptionExcelRead:Reads[Int]=(JsPath \ "rownum").read[Int]

  /**
   * A missing column fails the parse, and SQL NULL in the three non-Option columns fails too,
   * while Option columns give None.
   */
  val parser = {
    get[Int]("rownum")~
      get[String]("nodata")~
      // Column names do not match field names: "operateur" fills operator, and "dteouverture"
      // fills dteSuscription.
      get[String]("operateur")~
      get[Option[DateTime]]("dteouverture")~
      get[Option[DateTime]]("dtecloture")~
      get[Option[String]]("situation")~
      get[Option[DateTime]]("dteachat")~
      get[Option[DateTime]]("dteactivation")~
      get[Option[DateTime]]("dtedesactivation")~
      get[Option[String]]("typesim")~
      get[Option[String]]("typeabonnement")~
      get[Option[Long]]("immei")~
      get[Option[String]]("reseau")~
      get[Option[String]]("commentaire")~
      get[Option[Int]]("codeGestionnaire")~
      get[Option[Boolean]]("ligneNumerique")~
      get[Option[String]]("serialNumber")map{
      // Binding is by position, so swapping two parsers of the same type, such as dteachat and
      // dteactivation, would still compile and would silently swap those fields.
      case rownum~nodata~operator~dteSuscription~dteEnd~situation~dtePurchasse~
        dteActivation~dteDesactivation~typesim~typeSubscription~immei~network~comment~
        administratorCode~numeric~serialNumber=>SubscriptionExcel(rownum,nodata,operator,dteSuscription,dteEnd,situation,dtePurchasse,
        dteActivation,dteDesactivation,typesim,typeSubscription,immei,network,comment,administratorCode,numeric,serialNumber)
    }
  }
}
