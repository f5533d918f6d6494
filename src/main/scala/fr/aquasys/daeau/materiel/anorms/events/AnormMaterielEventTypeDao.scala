package fr.aquasys.daeau.materiel.anorms.events

import javax.inject.Inject

import anorm.SqlParser.scalar
import anorm.SqlStringInterpolation
import fr.aquasys.daeau.materiel.domain.model.events.MaterielEventType
import fr.aquasys.daeau.materiel.domain.model.events.input.MaterielEventTypeInput
import fr.aquasys.daeau.materiel.itf.events.MaterielEventTypeDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormMaterielEventTypeDao @Inject()(implicit logUtil: LogUtil, database: Database) extends MaterielEventTypeDao {

  override def getAllMaterielsEventsTypes: Seq[MaterielEventType] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM mat_types_evenements ORDER BY id".as(MaterielEventType.parser.*)
    }
  }

  override def getMaterielsEventsType(id: Int): Option[MaterielEventType] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM mat_types_evenements WHERE id = $id".as(MaterielEventType.parser.singleOpt)
    }
  }

  override def addMaterielEventType(input: MaterielEventTypeInput, login: String): Int = {
    database.withConnection { implicit c =>
      SQL"INSERT INTO mat_types_evenements (nom, loginmaj) VALUES (${input.label}, $login) RETURNING id".as(scalar[Int].single)
    }
  }

  override def updateMaterielEventType(id: Int, eventType: MaterielEventType, login: String): Int = {
    database.withConnection { implicit c =>
      SQL"UPDATE mat_types_evenements SET nom = ${eventType.label}, loginmaj = $login WHERE id = $id".executeUpdate()
    }
  }

  override def deleteMaterielEventType(id: Int): Int = {
    database.withConnection { implicit c =>
      SQL"DELETE FROM mat_types_evenements WHERE id = $id".executeUpdate()
    }
  }
}
