package fr.aquasys.daeau.materiel.anorms

import anorm.JodaParameterMetaData._
import anorm.SqlParser.scalar
import anorm.{RowParser, SqlStringInterpolation}
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import play.api.db.Database

/**
 * The SQL every materiel type table shares: id, nom, typeequipement, datefin, loginfin and loginmaj.
 */
abstract class AnormMaterielTypeDao[T <: MaterielType](table: String, parser: RowParser[T])(implicit database: Database) {

  protected def all(withEquipmentTypes: Boolean): Seq[T] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM #$table WHERE $withEquipmentTypes OR NOT typeequipement ORDER BY id".as(parser.*)
    }
  }

  protected def find(id: Int): Option[T] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM #$table WHERE id = $id".as(parser.singleOpt)
    }
  }

  protected def remove(id: Int): Int = {
    database.withConnection { implicit c =>
      SQL"DELETE FROM #$table WHERE id = $id".executeUpdate()
    }
  }

  /**
   * Ends the type today in the name of user; gives the rows changed.
   */
  def closeType(id: Int, user: String): Int = {
    database.withConnection { implicit c =>
      SQL"UPDATE #$table SET datefin = now(), loginfin = $user WHERE id = $id".executeUpdate()
    }
  }

  protected def modify(materielType: T, user: String): Int = {
    database.withConnection { implicit c =>
      SQL"""UPDATE #$table SET nom = ${materielType.label}, typeequipement = ${materielType.isEquipmentType.getOrElse(false): Boolean},
            datefin = ${materielType.endDate}, loginfin = ${materielType.endLogin}, loginmaj = $user
            WHERE id = ${materielType.materielType}""".executeUpdate()
    }
  }

  /**
   * Gives the new id and the rows inserted.
   */
  protected def insert(materielType: T, user: String): (Int, Int) = {
    database.withConnection { implicit c =>
      val id = SQL"""INSERT INTO #$table (nom, typeequipement, datefin, loginfin, loginmaj)
                    VALUES (${materielType.label}, ${materielType.isEquipmentType.getOrElse(false): Boolean}, ${materielType.endDate},
                    ${materielType.endLogin}, $user) RETURNING id""".as(scalar[Int].single)
      (id, 1)
    }
  }
}
