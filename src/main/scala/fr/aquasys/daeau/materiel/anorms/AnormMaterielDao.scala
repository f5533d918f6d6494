package fr.aquasys.daeau.materiel.anorms

import anorm.JodaParameterMetaData._
import anorm.SqlParser.scalar
import anorm.{RowParser, SqlStringInterpolation}
import org.joda.time.DateTime
import play.api.db.Database

/**
 * The SQL every materiel kind shares. Its table has the columns id, reference, administrateur,
 * idtype, datemaj and loginmaj, its type table a label nom, and an equipment holds it through
 * equipmentColumn of mat_equipements.
 */
abstract class AnormMaterielDao[T, O](table: String, typeTable: String, equipmentColumn: String,
                                      parser: RowParser[T], outputParser: RowParser[O])(implicit database: Database) {

  /**
   * The list rows. Without contributorCode (an admin) every materiel, else the one he administrates
   * or that an equipment he administrates holds; without withEquipment none that an equipment holds.
   */
  protected def list(withEquipment: Boolean, contributorCode: Option[Double]): Seq[O] = {
    val code = contributorCode.getOrElse(0.0)
    database.withConnection { implicit c =>
      SQL"""SELECT m.*, t.nom AS typelabel FROM #$table m LEFT JOIN #$typeTable t ON t.id = m.idtype
            WHERE ($withEquipment OR NOT EXISTS (SELECT 1 FROM mat_equipements e WHERE e.#$equipmentColumn = m.id))
            AND (${contributorCode.isEmpty} OR m.administrateur = $code OR EXISTS (SELECT 1 FROM mat_equipements e
              WHERE e.#$equipmentColumn = m.id AND e.administrateur = $code))
            ORDER BY m.id""".as(outputParser.*)
    }
  }

  protected def find(id: Int): Option[T] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM #$table WHERE id = $id".as(parser.singleOpt)
    }
  }

  protected def withType(idType: Int): Seq[T] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM #$table WHERE idtype = $idType".as(parser.*)
    }
  }

  /**
   * Gives the new id and the rows inserted.
   */
  protected def insert(reference: Option[String], administrator: Option[Int], materielType: Option[Int],
                       date: Option[DateTime], login: Option[String]): (Int, Int) = {
    database.withConnection { implicit c =>
      val id = SQL"""INSERT INTO #$table (reference, administrateur, idtype, datemaj, loginmaj)
                    VALUES ($reference, $administrator, $materielType, $date, $login) RETURNING id""".as(scalar[Int].single)
      (id, 1)
    }
  }

  protected def modify(id: Int, reference: Option[String], administrator: Option[Int], materielType: Option[Int],
                       date: Option[DateTime], login: Option[String]): Int = {
    database.withConnection { implicit c =>
      SQL"""UPDATE #$table SET reference = $reference, administrateur = $administrator, idtype = $materielType,
            datemaj = $date, loginmaj = $login WHERE id = $id""".executeUpdate()
    }
  }

  protected def remove(id: Int): Int = {
    database.withConnection { implicit c =>
      SQL"DELETE FROM #$table WHERE id = $id".executeUpdate()
    }
  }
}
