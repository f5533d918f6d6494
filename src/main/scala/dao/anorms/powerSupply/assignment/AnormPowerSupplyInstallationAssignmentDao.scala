/*
 * Reads power supply situation rows from mat_batteries_situations, always restricted to typesite
 * 7, and parses them with PowerSupplySituation.parser. Each method borrows a connection from the
 * injected Play Database for a single query, so calls share no state and need no order.
 */
package dao.anorms.powerSupply.assignment

import javax.inject.Inject

import anorm.SqlStringInterpolation
import dao.itf.powerSupply.assignment.PowerSupplyInstallationAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.powerSupply.PowerSupplySituation
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

/**
  * implementation of power supply assignment dao
  */
class AnormPowerSupplyInstallationAssignmentDao  @Inject()(implicit logUtil: LogUtil, database: Database) extends PowerSupplyInstallationAssignmentDao {

  override def getAll: Seq[PowerSupplySituation] = {
    database.withConnection { implicit c =>
      // Returns every typesite 7 row; an empty table yields an empty Seq.
      SQL"SELECT * FROM mat_batteries_situations where typesite = 7".as(PowerSupplySituation.parser.*)
    }
  }

  override def get (id : Int) = {
    database.withConnection { implicit c =>
      // singleOpt gives None when nothing matches and fails if several rows match the id.
      SQL"""select * from mat_batteries_situations where idbatterie = $id
                 and typesite = 7""".as(PowerSupplySituation.parser.singleOpt)
    }
  }

  override def getInstallationAssignements(siteId: Int): Seq[PowerSupplySituation] = {
    database.withConnection { implicit c =>
      SQL"""select * from mat_batteries_situations where codesite = $siteId
                 and typesite = 7""".as(PowerSupplySituation.parser.*)
    }
  }

  override def getInstallationAssignement(id: Int, siteId: Int) = {
    database.withConnection { implicit c =>
      // Interpolated values are bound as statement parameters, not spliced into the SQL text.
      SQL"""select * from mat_batteries_situations where idbatterie = $id
                 and codesite = $siteId and typesite = 7""".as(PowerSupplySituation.parser.singleOpt)
    }
  }
}
