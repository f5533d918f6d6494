/*
 * Declares the read of subscription situations assigned to one hydrometry site, by site id; Guice
 * binds AnormSubscriptionHydrometryAssignmentDao.
 */
package fr.aquasys.daeau.materiel.itf.subscription.assignment

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.subscription.assignment.AnormSubscriptionHydrometryAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation

@ImplementedBy(classOf[AnormSubscriptionHydrometryAssignmentDao])
trait SubscriptionHydrometryAssignmentDao {
  def getHydrometryAssignements(siteId: Int): Seq[SubscriptionSituation]
}
