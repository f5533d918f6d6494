/*
 * Subscription situation model with a JSON format, readers for incoming messages, a parser for
 * situation rows and a builder that joins an id with input; the assignment DAOs return these rows.
 */
package fr.aquasys.daeau.materiel.domain.model.subscription

import ai.x.play.json.Jsonx
import anorm.SqlParser.get
import anorm.{RowParser, ~}
import fr.aquasys.daeau.materiel.domain._
import fr.aquasys.daeau.materiel.domain.Input.SubscriptionSituationInput
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import org.joda.time.DateTime
import play.api.libs.functional.syntax._
import play.api.libs.json.{Format, JsPath, Reads}

/**
 * Where a subscription stands from situationDate: the site of type siteType and code siteCode,
 * from the event eventId.
 */
case class SubscriptionSituation(id: Int, idSubscription: Int, situationDate: DateTime, siteType: Int, siteCode: Int,
                                 eventId: Option[Int])

object SubscriptionSituation {
  implicit val subscriptionSituationFormat: Format[SubscriptionSituation] = Jsonx.formatCaseClass[SubscriptionSituation]

  /**
   * Both readers reuse the plain id reader, one for a subscription id and one for a situation id.
   */
  val subscriptionIdRead: Reads[Int] = MaterielType.materielTypeRead
  val subscriptionSituationRead: Reads[Int] = MaterielType.materielTypeRead
  /**
   * Reads an {id, data} message with no user field, unlike the materiel update messages.
   */
  val subscriptionSituationInputRead: Reads[(Int, SubscriptionSituationInput)] = (
    (JsPath \ "id").read[Int] and
      (JsPath \ "data").read[SubscriptionSituationInput]
    ).tupled

  val parser: RowParser[SubscriptionSituation] = {
    // datesituation, typesite and codesite are read as non-null, so a null in any of them fails
    // the row; only idevenement may be null.
    get[Int]("id") ~
      get[Int]("idabonnement") ~
      get[DateTime]("datesituation") ~
      get[Int]("typesite") ~
      get[Int]("codesite") ~
      get[Option[Int]]("idevenement") map {
      case id ~ idSubscription ~ situationDate ~ siteType ~ siteCode ~ eventId =>
        SubscriptionSituation(id, idSubscription, situationDate, siteType, siteCode, eventId)
    }
  }

  /**
   * toSubscriptionSituation(4, input) keeps all of input's fields under id 4.
   */
  def toSubscriptionSituation(id: Int, input: SubscriptionSituationInput): SubscriptionSituation =
    SubscriptionSituation(id, input.idSubscription, input.situationDate, input.siteType, input.siteCode, input.eventId)
}
