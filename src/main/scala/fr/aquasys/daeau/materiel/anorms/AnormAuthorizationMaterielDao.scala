package fr.aquasys.daeau.materiel.anorms

import javax.inject.Inject

import anorm.SqlParser.scalar
import anorm.SqlStringInterpolation
import fr.aquasys.daeau.materiel.itf.AuthorizationMaterielDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database
import utils.MaterielUtils._

class AnormAuthorizationMaterielDao @Inject()(implicit logUtil: LogUtil, database: Database) extends AuthorizationMaterielDao {

  /** The materiel table of each reference code the controllers give. */
  private val referenceTables = Map(1 -> "mat_centrales", 2 -> "mat_alimentations", 3 -> "mat_capteurs", 6 -> "mat_telecoms")

  /** The equipment table's link column of each materiel label. */
  private val equipmentColumns = Map(centralTypeLabel -> "idcentrale", powerSupplyTypeLabel -> "idalimentation",
    sensorTypeLabel -> "idcapteur", simTypeLabel -> "idsim", telecomTypeLabel -> "idtelecom")

  /**
   * An admin sees every materiel; another user the one he administrates, or that an equipment he
   * administrates holds; an unknown login none.
   */
  override def checkMateriel(id: Int, administrator: Option[Int], login: String, situationTable: String,
                             situationColumn: String, equipmentColumn: String): Boolean = {
    database.withConnection { implicit c =>
      SQL"""SELECT EXISTS (SELECT 1 FROM mat_utilisateurs u WHERE u.login = $login
              AND (u.admin = '1' OR u.contributeur = $administrator OR EXISTS (SELECT 1 FROM mat_equipements e
                WHERE e.#$equipmentColumn = $id AND e.administrateur = u.contributeur)))""".as(scalar[Boolean].single)
    }
  }

  override def checkReference(reference: String, code: Int, exceptId: Option[Int] = None): Boolean = {
    referenceTables.get(code).exists { table =>
      database.withConnection { implicit c =>
        SQL"""SELECT EXISTS (SELECT 1 FROM #$table WHERE reference = $reference
                AND id <> ${exceptId.getOrElse(-1): Int})""".as(scalar[Boolean].single)
      }
    }
  }

  override def isEquipment(label: String, id: Int): Boolean = {
    equipmentColumns.get(label).exists { column =>
      database.withConnection { implicit c =>
        SQL"SELECT EXISTS (SELECT 1 FROM mat_equipements WHERE #$column = $id)".as(scalar[Boolean].single)
      }
    }
  }
}
