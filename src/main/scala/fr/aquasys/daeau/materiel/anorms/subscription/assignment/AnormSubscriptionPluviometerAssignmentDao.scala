/*
 * Pluviometer variant of the subscription-situation lookup: it hands site type 4 to the shared
 * base, so only rows with typesite 4 come back.
 */
package fr.aquasys.daeau.materiel.anorms.subscription.assignment

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation
import fr.aquasys.daeau.materiel.itf.subscription.assignment.SubscriptionPluviometerAssignmentDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSubscriptionPluviometerAssignmentDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormSubscriptionAssignmentDao(4) with SubscriptionPluviometerAssignmentDao {

  /**
   * siteId is matched against codesite.
   */
  override def getPluviometerAssignements(siteId: Int): Seq[SubscriptionSituation] = assignments(siteId)
}
