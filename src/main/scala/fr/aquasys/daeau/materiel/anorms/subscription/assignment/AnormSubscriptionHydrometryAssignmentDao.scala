/*
 * Hydrometry variant of the subscription-situation lookup: it passes site type 2 to the shared
 * base, so results only hold rows whose typesite is 2.
 */
package fr.aquasys.daeau.materiel.anorms.subscription.assignment

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation
import fr.aquasys.daeau.materiel.itf.subscription.assignment.SubscriptionHydrometryAssignmentDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSubscriptionHydrometryAssignmentDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormSubscriptionAssignmentDao(2) with SubscriptionHydrometryAssignmentDao {

  /**
   * siteId is matched against codesite.
   */
  override def getHydrometryAssignements(siteId: Int): Seq[SubscriptionSituation] = assignments(siteId)
}
