/*
 * Declares the read of subscription situations assigned to one qualitometer site, by site id;
 * Guice binds AnormSubscriptionQualitometerAssignmentDao by default.
 */
package fr.aquasys.daeau.materiel.itf.subscription.assignment

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.subscription.assignment.AnormSubscriptionQualitometerAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation

@ImplementedBy(classOf[AnormSubscriptionQualitometerAssignmentDao])
trait SubscriptionQualitometerAssignmentDao {
  def getQualitometerAssignements(siteId: Int): Seq[SubscriptionSituation]
}
