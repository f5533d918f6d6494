package dao.anorms.variousMateriel.assignment

import javax.inject.Inject

import anorm.SqlStringInterpolation
import dao.itf.variousMateriel.assignment.VariousInstallationAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.variousMateriel.VariousSituation
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

/**
  * implementation of various materiel assignment dao
  */
class AnormVariousInstallationAssignmentDao @Inject()(implicit logUtil: LogUtil, database: Database) extends VariousInstallationAssignmentDao {

  override def getAll: Seq[VariousSituation] = {
    database.withConnection { implicit c =>
      // Only rows with typesite 7 (installations) are read, as in every query below.
      SQL"SELECT * FROM mat_divers_situations where typesite = 7".as(VariousSituation.parser.*)
    }
  }

  override def get(id: Int): Option[VariousSituation] = {
    database.withConnection { implicit c =>
      SQL"""select * from mat_divers_situations where iddivers = $id
                 and typesite = 7""".as(VariousSituation.parser.singleOpt)
    }
  }

  override def getInstallationAssignements(siteId: Int): Seq[VariousSituation] = {
    database.withConnection { implicit c =>
      SQL"""select * from mat_divers_situations where codesite = $siteId
                 and typesite = 7""".as(VariousSituation.parser.*)
    }
  }

  override def getInstallationAssignement(id: Int, siteId: Int): Option[VariousSituation] = {
    database.withConnection { implicit c =>
      SQL"""select * from mat_divers_situations where iddivers = $id
                 and codesite = $siteId and typesite = 7""".as(VariousSituation.parser.singleOpt)
    }
  }
}
