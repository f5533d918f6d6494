/*
 * Piezometer variant of the subscription-situation lookup: it hands site type 1 to the shared
 * base, so only rows with typesite 1 come back.
 */
package fr.aquasys.daeau.materiel.anorms.subscription.assignment

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation
import fr.aquasys.daeau.materiel.itf.subscription.assignment.SubscriptionPiezometerAssignmentDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSubscriptionPiezometerAssignmentDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormSubscriptionAssignmentDao(1) with SubscriptionPiezometerAssignmentDao {

  /**
   * siteId is matched against codesite.
   */
  override def getPiezometerAssignements(siteId: Int): Seq[SubscriptionSituation] = assignments(siteId)
}
