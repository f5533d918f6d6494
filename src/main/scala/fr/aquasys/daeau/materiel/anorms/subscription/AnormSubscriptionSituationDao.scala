package fr.aquasys.daeau.materiel.anorms.subscription

import javax.inject.Inject

import anorm.JodaParameterMetaData._
import anorm.SqlParser.scalar
import anorm.SqlStringInterpolation
import fr.aquasys.daeau.materiel.domain.Input.SubscriptionSituationInput
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation
import fr.aquasys.daeau.materiel.itf.subscription.SubscriptionSituationDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSubscriptionSituationDao @Inject()(implicit logUtil: LogUtil, database: Database) extends SubscriptionSituationDao {

  /**
   * For each subscription, its situation of the latest date (of the latest id on that date).
   */
  override def getAllLastSituation: Seq[SubscriptionSituation] = {
    database.withConnection { implicit c =>
      SQL"""SELECT DISTINCT ON (idabonnement) * FROM mat_abonnements_situations
            ORDER BY idabonnement, datesituation DESC, id DESC""".as(SubscriptionSituation.parser.*)
    }
  }

  override def getSubscriptionSituation(idSubscription: Int): Seq[SubscriptionSituation] = {
    database.withConnection { implicit c =>
      SQL"""SELECT * FROM mat_abonnements_situations WHERE idabonnement = $idSubscription
            ORDER BY datesituation, id""".as(SubscriptionSituation.parser.*)
    }
  }

  override def create(s: SubscriptionSituationInput): (Int, Int) = {
    database.withConnection { implicit c =>
      val id = SQL"""INSERT INTO mat_abonnements_situations (idabonnement, datesituation, typesite, codesite, idevenement)
                    VALUES (${s.idSubscription}, ${s.situationDate}, ${s.siteType}, ${s.siteCode}, ${s.eventId})
                    RETURNING id""".as(scalar[Int].single)
      (id, 1)
    }
  }

  override def get(id: Int): Option[SubscriptionSituation] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM mat_abonnements_situations WHERE id = $id".as(SubscriptionSituation.parser.singleOpt)
    }
  }

  override def update(s: SubscriptionSituation): Int = {
    database.withConnection { implicit c =>
      SQL"""UPDATE mat_abonnements_situations SET idabonnement = ${s.idSubscription}, datesituation = ${s.situationDate},
            typesite = ${s.siteType}, codesite = ${s.siteCode}, idevenement = ${s.eventId} WHERE id = ${s.id}""".executeUpdate()
    }
  }

  /**
   * Deletes the situation, and the situation of the subscription's SIM at the same site and date.
   * Gives the subscription situations deleted.
   */
  override def deleteWithLinkedSimSituation(id: Int, s: SubscriptionSituation): Int = {
    database.withTransaction { implicit c =>
      SQL"""DELETE FROM mat_sim_situations WHERE typesite = ${s.siteType} AND codesite = ${s.siteCode}
            AND datesituation = ${s.situationDate}
            AND idsim IN (SELECT idsim FROM mat_abonnements WHERE id = ${s.idSubscription})""".executeUpdate()
      SQL"DELETE FROM mat_abonnements_situations WHERE id = $id".executeUpdate()
    }
  }

  override def getSituationsByEvent(eventId: Int, stationType: Int, stationId: Int): Seq[SubscriptionSituation] = {
    database.withConnection { implicit c =>
      SQL"""SELECT * FROM mat_abonnements_situations WHERE idevenement = $eventId AND typesite = $stationType
            AND codesite = $stationId ORDER BY id""".as(SubscriptionSituation.parser.*)
    }
  }
}
