/*
 * Qualitometer variant of the subscription-situation lookup: it hands site type 3 to the shared
 * base, so only rows with typesite 3 come back.
 */
package fr.aquasys.daeau.materiel.anorms.subscription.assignment

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation
import fr.aquasys.daeau.materiel.itf.subscription.assignment.SubscriptionQualitometerAssignmentDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSubscriptionQualitometerAssignmentDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormSubscriptionAssignmentDao(3) with SubscriptionQualitometerAssignmentDao {

  /**
   * siteId is matched against codesite.
   */
  override def getQualitometerAssignements(siteId: Int): Seq[SubscriptionSituation] = assignments(siteId)
}
