/*
 * Payload for a subscription situation, with every field required except eventId; it has no user
 * envelope and is read beside an id by subscriptionSituationInputRead.
 */
package fr.aquasys.daeau.materiel.domain.Input

import ai.x.play.json.Jsonx
import fr.aquasys.daeau.materiel.domain._
import org.joda.time.DateTime
import play.api.libs.json.Format

case class SubscriptionSituationInput(idSubscription: Int, situationDate: DateTime, siteType: Int, siteCode: Int,
                                      eventId: Option[Int])

object SubscriptionSituationInput {
  implicit val subscriptionSituationInputFormat: Format[SubscriptionSituationInput] =
    Jsonx.formatCaseClass[SubscriptionSituationInput]
}
