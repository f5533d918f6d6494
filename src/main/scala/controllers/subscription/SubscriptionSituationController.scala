/*
 * Handles subscription-situation requests that arrive as JSON values. Each method validates the
 * message with its own Reads, calls SubscriptionSituationDao and returns a JSON string. Create,
 * update and delete return an object with update, insert and delete counts. Validation failures
 * become an error string, built inline as a 400 in the first method and by
 * MaterielUtils.getJsonError elsewhere. Update and delete first look the situation up by id and
 * answer 404 when it is absent.
 */
package controllers.subscription

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.Input._
import fr.aquasys.daeau.materiel.domain.model.subscription.{Subscription, SubscriptionSituation}
import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation._
import fr.aquasys.daeau.materiel.itf.subscription.SubscriptionSituationDao
import fr.aquasys.rabbitmq.util.LogUtil
import utils.CommonReadUtil
import play.api.libs.json.{JsValue, Json}
import utils.MaterielUtils

class SubscriptionSituationController @Inject()(logUtil: LogUtil,
                                                subscriptionSituationDao: SubscriptionSituationDao) {
  /**
   * The login from the message is only logged; the DAO call takes no argument, so the result is
   * the last situation of every subscription whatever the login.
   */
  def getAllSubscriptionLastSituation(message: JsValue): String = {
    message.validate[String](CommonReadUtil.userReads).fold(
      valid = { userLogin: String =>
        logUtil.info("Get all subscription situations for admin user with login : " + userLogin)
          Json.toJson(subscriptionSituationDao.getAllLastSituation).toString
      },
      invalid = {
        error =>
          logUtil.error("Error validate entry for get all subscriptions situations : " + error.toString())
          // Unlike the other methods, this one logs and builds its 400 body here rather than
          // through MaterielUtils.getJsonError.
          Json.obj("error" -> 400).toString()
      }
    )
  }

  def getSubscriptionSituations(message: JsValue): String = {
    message.validate[Int](Subscription.subscriptionRead).fold(
      valid = { idSubscription =>
        Json.toJson(subscriptionSituationDao.getSubscriptionSituation(idSubscription)).toString
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString())
      }
    )
  }

  def createSubscriptionSituation(message: JsValue): String = {
    message.validate[SubscriptionSituationInput](SubscriptionSituationInput.subscriptionSituationInputFormat).fold(
      valid = { subscriptionSituationInput: SubscriptionSituationInput =>
        // The DAO returns a pair: the new id is echoed back so the caller can address the created
        // row, and the second value is reported as the insert count.
        val (id, result) = subscriptionSituationDao.create(subscriptionSituationInput)
        Json.obj("update" -> 0, "insert" -> result, "delete" -> 0, "id" -> id).toString
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString())
      }
    )
  }

  def updateSubscriptionSituation(message: JsValue): String  = {
    // The message must decode to the target id paired with the new field values.
    message.validate[(Int, SubscriptionSituationInput)](SubscriptionSituation.subscriptionSituationInputRead).fold(
      valid = { subscriptionSituationParam: (Int, SubscriptionSituationInput) =>
        val (idP, subscriptionSituationP) = subscriptionSituationParam

        // This lookup is only an existence check that yields 404 for an unknown id; the fetched
        // record is discarded.
        subscriptionSituationDao.get(idP) match {
          case Some(_) =>
            // The stored situation is rebuilt entirely from the id and the input, so no field of
            // the existing record carries over.
            val subscriptionSituation = toSubscriptionSituation(idP, subscriptionSituationP)
            val result = subscriptionSituationDao.update(subscriptionSituation)

            logUtil.info("Update situation subscription : " + Json.toJson(subscriptionSituation).toString())
            Json.obj("update" -> result, "insert" -> 0, "delete" -> 0).toString()
          case _ => MaterielUtils.getJsonError(logUtil, "Subscription situation not found", 404)
        }
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString, 400)
      }
    )
  }

  def deleteSubscriptionSituation(message: JsValue): String = {
    message.validate[Int](SubscriptionSituation.subscriptionSituationRead).fold(
      valid = { id =>
        subscriptionSituationDao.get(id) match {
          case Some(subscriptionSituation) =>
            // Both the id and the fetched record go to the DAO, and its returned value is reported
            // as the delete count.
            val result = subscriptionSituationDao.deleteWithLinkedSimSituation(id, subscriptionSituation)
            Json.obj("update" -> 0, "insert" -> 0, "delete" -> result).toString
          case _ => MaterielUtils.getJsonError(logUtil, "Subscription situation not found", 404)
        }
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString)
      }
    )
  }

  def getSubscriptionSituationByEvent(message: JsValue): String = {
    // The message decodes to three integers in the order event id, station type, station id, as
    // unpacked below.
    message.validate[(Int, Int, Int)](CommonReadUtil.eventReads).fold(
      valid = { read : (Int, Int, Int) =>
        val (eventId, stationType, stationId) = read
        Json.toJson(subscriptionSituationDao.getSituationsByEvent(eventId, stationType, stationId)).toString()
      },
      invalid = {
        error => MaterielUtils.getJsonError(logUtil, error.toString)
      }
    )
  }
}
