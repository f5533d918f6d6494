/*
 * Declares the read of subscription situations assigned to one installation site, by site id;
 * Guice binds AnormSubscriptionInstallationAssignmentDao by default.
 */
package fr.aquasys.daeau.materiel.itf.subscription.assignment

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.subscription.assignment.AnormSubscriptionInstallationAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation

@ImplementedBy(classOf[AnormSubscriptionInstallationAssignmentDao])
trait SubscriptionInstallationAssignmentDao {
  def getInstallationAssignements(siteId: Int): Seq[SubscriptionSituation]
}
