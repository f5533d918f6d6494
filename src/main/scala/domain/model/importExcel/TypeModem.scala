/*
 * Describes a modem type record with JSON conversion, a reader that pulls out only its name, and
 * an Anorm row parser that builds it from a SQL result row whose column names match the field
 * names.
 */
package domain.model.importExcel

import anorm.SqlParser._
import anorm._
import play.api.libs.functional.syntax._
import play.api.libs.json.Reads._
import play.api.libs.json._
import ai.x.play.json.Encoders._
import ai.x.play.json.Jsonx

case class TypeModem(name: String,
                     fournisseur: Option[Int],
                     fabricant: Option[Int],
                     commentaire: Option[String],
                     nbpile: Int,
                     typeAlim: Option[String],
                     dureeAlim: Double,
                     dessicant: Option[String]
                    )

object TypeModem {
  implicit  val typeModemFormat: Format[TypeModem] = Jsonx.formatCaseClass[TypeModem]

  /**
   * Reads only the "name" string from a JSON object and ignores every other field, failing if
   * "name" is absent or not a string.
   */
  val typeModemRead: Reads[String] = (JsPath \ "name").read[String]
  val parser: RowParser[TypeModem] = {
    // Option columns map SQL NULL to None, while nbpile and dureeAlim are required, so a NULL in
    // either makes the row fail to parse.
    get[String]("name") ~
      get[Option[Int]]("fournisseur") ~
      get[Option[Int]]("fabricant") ~
      get[Option[String]]("commentaire") ~
      get[Int]("nbpile") ~
      get[Option[String]]("typeAlim") ~
      get[Double]("dureeAlim") ~
      get[Option[String]]("dessicant") map {
      // The pattern's order must match the get chain above, or values land in the wrong fields.
      case name ~ fournisseur ~ fabricant ~ commentaire ~ nbpile ~ typeAlim ~ dureeAlim ~ dessicant =>
        TypeModem(name, fournisseur, fabricant, commentaire, nbpile, typeAlim, dureeAlim, dessicant)
    }
  }
}
