/*
 * Models one imported network row, built either from JSON through a format keyed by field names or
 * from a SQL row through an Anorm parser whose column names differ from those fields.
 */
package domain.model.importExcel

import ai.x.play.json.Jsonx
import anorm.SqlParser.get
import anorm.~
import play.api.libs.json.{JsPath, Reads}

case class NetworkExcel(
                         rownum: Int,
                         networkcode: String,
                         finality: Option[String],
                         comment: Option[String],
                         mnemonic: Option[String],
                         name: Option[String],
                         administratorCode: Option[String],
                         jobexecutionid: Option[Int] = None
                       )

object NetworkExcel {

  /**
   * JSON keys follow the field names, such as networkcode, which reseauRead reads.
   */
  implicit val reseauFormat = Jsonx.formatCaseClass[NetworkExcel]

  // reads
  val reseauRead: Reads[String] = (JsPath \ "networkcode").read[String]

  val parser = {
    // Only rownum and codereseau are read as non-optional, so a null value there fails the row,
    // while null optional columns become None.
    get[Int]("rownum") ~
      get[String]("codereseau") ~
      get[Option[String]]("finalite") ~
      get[Option[String]]("commentaire") ~
      get[Option[String]]("mmemonique") ~
      get[Option[String]]("libelle") ~
      get[Option[String]]("codegestionnaire") ~
      get[Option[Int]]("jobexecutionid") map {
      case
        // Binding is positional, so this pattern and the parser chain must keep the same order;
        // swapping two String columns would still compile and silently exchange fields.
        rownum ~
          networkcode ~
          finality ~
          comment ~
          mnemonic ~
          name ~
          administratorCode ~
          jobexecutionid
        => NetworkExcel.apply(
        rownum,
        networkcode,
        finality,
        comment,
        mnemonic,
        name,
        administratorCode,
        jobexecutionid
      )
    }
  }

}
