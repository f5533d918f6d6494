/*
 * Declares storage for subscription situations, bound by Guice to AnormSubscriptionSituationDao.
 * Besides get, create and update, it reads the last situations, those of one subscription, and
 * those tied to an event at a station given by type and id. Creation returns two Ints.
 */
package fr.aquasys.daeau.materiel.itf.subscription

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.subscription.AnormSubscriptionSituationDao
import fr.aquasys.daeau.materiel.domain.Input.SubscriptionSituationInput
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation

@ImplementedBy(classOf[AnormSubscriptionSituationDao])
trait SubscriptionSituationDao {
  def getAllLastSituation: Seq[SubscriptionSituation]
  def getSubscriptionSituation(idSubscription: Int): Seq[SubscriptionSituation]
  def create(situation: SubscriptionSituationInput): (Int, Int)
  def get(id: Int): Option[SubscriptionSituation]
  def update(situation: SubscriptionSituation): Int
  /**
   * Takes the situation itself as well as its id.
   */
  def deleteWithLinkedSimSituation(id: Int, situation: SubscriptionSituation): Int
  def getSituationsByEvent(eventId: Int, stationType: Int, stationId: Int): Seq[SubscriptionSituation]
}
