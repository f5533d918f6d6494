/*
 * A Sim's fields plus the subscriptions on it, given only a JSON format, in which each element of
 * subscriptions is encoded through Subscription's own format.
 */
package fr.aquasys.daeau.materiel.domain.model.sim

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.model.subscription.Subscription
import org.joda.time.DateTime
import play.api.libs.json.Format

/**
 * A SIM with the subscriptions on it.
 */
case class SimWithSubscription(id: Int, administrator: Option[Int], simType: Option[Int], dtCreate: Option[DateTime],
                               user: Option[String], subscriptions: Seq[Subscription])

object SimWithSubscription {
  implicit val simWithSubscriptionFormat: Format[SimWithSubscription] = Jsonx.formatCaseClass[SimWithSubscription]
}
