/*
 * Installation variant of the subscription-situation lookup: it hands site type 7 to the shared
 * base, so only rows with typesite 7 come back.
 */
package fr.aquasys.daeau.materiel.anorms.subscription.assignment

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation
import fr.aquasys.daeau.materiel.itf.subscription.assignment.SubscriptionInstallationAssignmentDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSubscriptionInstallationAssignmentDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormSubscriptionAssignmentDao(7) with SubscriptionInstallationAssignmentDao {

  /**
   * siteId is matched against codesite.
   */
  override def getInstallationAssignements(siteId: Int): Seq[SubscriptionSituation] = assignments(siteId)
}
