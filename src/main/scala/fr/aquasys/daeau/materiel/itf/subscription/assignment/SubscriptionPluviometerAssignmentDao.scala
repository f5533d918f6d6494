/*
 * Declares the read of subscription situations assigned to one pluviometer site, by site id; Guice
 * binds AnormSubscriptionPluviometerAssignmentDao by default.
 */
package fr.aquasys.daeau.materiel.itf.subscription.assignment

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.subscription.assignment.AnormSubscriptionPluviometerAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation

@ImplementedBy(classOf[AnormSubscriptionPluviometerAssignmentDao])
trait SubscriptionPluviometerAssignmentDao {
  def getPluviometerAssignements(siteId: Int): Seq[SubscriptionSituation]
}
