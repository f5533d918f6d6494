/*
 * Reads sensor situation rows from mat_capteurs_situations, always limited to typesite 7, and
 * parses them with SensorSituation.parser. Every method holds a connection from the injected Play
 * Database only for its one query, so calls share no state and can run in any order.
 */
package dao.anorms.sensor.assignment

import javax.inject.Inject

import anorm.SqlStringInterpolation
import dao.itf.sensor.assignment.SensorInstallationAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.sensor.SensorSituation
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

/**
  * implementation of Sensor assignment dao
  */
class AnormSensorInstallationAssignmentDao @Inject()(implicit logUtil: LogUtil, database: Database) extends SensorInstallationAssignmentDao {

  override def getAll: Seq[SensorSituation] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM mat_capteurs_situations where typesite = 7".as(SensorSituation.parser.*)
    }
  }

  override def get (id : Int) = {
    database.withConnection { implicit c =>
      // With singleOpt, no match gives None and more than one matching row makes the parse fail.
      SQL"""select * from mat_capteurs_situations where idcapteur = $id
                 and typesite = 7""".as(SensorSituation.parser.singleOpt)
    }
  }

  override def getInstallationAssignements(siteId: Int): Seq[SensorSituation] = {
    database.withConnection { implicit c =>
      // Returns all typesite 7 rows for the site code, or an empty Seq when none exist.
      SQL"""select * from mat_capteurs_situations where codesite = $siteId
                 and typesite = 7""".as(SensorSituation.parser.*)
    }
  }

  override def getInstallationAssignement(id: Int, siteId: Int) = {
    database.withConnection { implicit c =>
      SQL"""select * from mat_capteurs_situations where idcapteur = $id
                 and codesite = $siteId and typesite = 7""".as(SensorSituation.parser.singleOpt)
    }
  }
}
