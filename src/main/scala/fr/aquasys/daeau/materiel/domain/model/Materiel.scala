package fr.aquasys.daeau.materiel.domain.model

import anorm.SqlParser.get
import anorm.{RowParser, ~}
import org.joda.time.DateTime

/**
 * The columns every materiel table has, read before each kind builds its own model from them.
 */
object Materiel {
  /**
   * id, reference, administrateur, idtype, datemaj, loginmaj
   */
  val row: RowParser[(Int, Option[String], Option[Int], Option[Int], Option[DateTime], Option[String])] = {
    get[Int]("id") ~
      get[Option[String]]("reference") ~
      get[Option[Int]]("administrateur") ~
      get[Option[Int]]("idtype") ~
      get[Option[DateTime]]("datemaj") ~
      get[Option[String]]("loginmaj") map {
      case id ~ reference ~ administrator ~ materielType ~ date ~ login => (id, reference, administrator, materielType, date, login)
    }
  }

  /**
   * A list row: id, reference, administrateur, idtype and the type's label as typelabel.
   */
  val outputRow: RowParser[(Int, Option[String], Option[Int], Option[Int], Option[String])] = {
    get[Int]("id") ~
      get[Option[String]]("reference") ~
      get[Option[Int]]("administrateur") ~
      get[Option[Int]]("idtype") ~
      get[Option[String]]("typelabel") map {
      case id ~ reference ~ administrator ~ materielType ~ typeLabel => (id, reference, administrator, materielType, typeLabel)
    }
  }

  /**
   * A situation row: id, the materiel in materielColumn, codesite, typesite, datedebut, datefin,
   * commentaire.
   */
  def situationRow(materielColumn: String): RowParser[(Int, Int, Int, Int, Option[DateTime], Option[DateTime], Option[String])] = {
    get[Int]("id") ~
      get[Int](materielColumn) ~
      get[Int]("codesite") ~
      get[Int]("typesite") ~
      get[Option[DateTime]]("datedebut") ~
      get[Option[DateTime]]("datefin") ~
      get[Option[String]]("commentaire") map {
      case id ~ materielId ~ siteCode ~ siteType ~ startDate ~ endDate ~ comment =>
        (id, materielId, siteCode, siteType, startDate, endDate, comment)
    }
  }
}
