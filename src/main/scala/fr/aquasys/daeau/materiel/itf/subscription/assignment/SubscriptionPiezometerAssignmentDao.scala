/*
 * Declares the read of subscription situations assigned to one piezometer site, by site id; Guice
 * binds AnormSubscriptionPiezometerAssignmentDao.
 */
package fr.aquasys.daeau.materiel.itf.subscription.assignment

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.subscription.assignment.AnormSubscriptionPiezometerAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation

@ImplementedBy(classOf[AnormSubscriptionPiezometerAssignmentDao])
trait SubscriptionPiezometerAssignmentDao {
  def getPiezometerAssignements(siteId: Int): Seq[SubscriptionSituation]
}
