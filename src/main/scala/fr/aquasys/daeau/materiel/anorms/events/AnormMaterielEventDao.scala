package fr.aquasys.daeau.materiel.anorms.events

import javax.inject.Inject

import anorm.JodaParameterMetaData._
import anorm.SqlParser.scalar
import anorm.SqlStringInterpolation
import fr.aquasys.daeau.materiel.domain.model.events.MaterielEvent
import fr.aquasys.daeau.materiel.domain.model.events.input.MaterielEventInput
import fr.aquasys.daeau.materiel.itf.events.MaterielEventDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormMaterielEventDao @Inject()(implicit logUtil: LogUtil, database: Database) extends MaterielEventDao {

  /** The events whose column equals value (column "1" and value 1 give every event). */
  private def events(column: String, value: Int): Seq[MaterielEvent] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM mat_evenements WHERE #$column = $value ORDER BY id".as(MaterielEvent.parser.*)
    }
  }

  override def getAllMaterielsEvents: Seq[MaterielEvent] = events("1", 1)

  override def getMaterielsEvents(materielId: Int): Seq[MaterielEvent] = events("idmateriel", materielId)

  override def getMaterielsEventsByExploitation(id: Int): Seq[MaterielEvent] = events("idexploitation", id)

  override def addMaterielEvent(e: MaterielEventInput, login: String): Int = {
    database.withConnection { implicit c =>
      SQL"""INSERT INTO mat_evenements (idmateriel, idexploitation, idtype, dateevenement, commentaire, loginmaj)
            VALUES (${e.materielId}, ${e.exploitationId}, ${e.eventType}, ${e.eventDate}, ${e.comment}, $login)
            RETURNING id""".as(scalar[Int].single)
    }
  }

  override def updateMaterielEvent(id: Int, e: MaterielEvent, login: String): Int = {
    database.withConnection { implicit c =>
      SQL"""UPDATE mat_evenements SET idmateriel = ${e.materielId}, idexploitation = ${e.exploitationId},
            idtype = ${e.eventType}, dateevenement = ${e.eventDate}, commentaire = ${e.comment}, loginmaj = $login
            WHERE id = $id""".executeUpdate()
    }
  }

  private def remove(column: String, value: Int): Int = {
    database.withConnection { implicit c =>
      SQL"DELETE FROM mat_evenements WHERE #$column = $value".executeUpdate()
    }
  }

  override def deleteMaterielEvent(id: Int): Int = remove("id", id)

  override def deleteAllMaterielEvents(materielId: Int): Int = remove("idmateriel", materielId)
}
