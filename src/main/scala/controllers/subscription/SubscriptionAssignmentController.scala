package controllers.subscription

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.model.subscription.SubscriptionSituation
import fr.aquasys.daeau.materiel.itf.subscription.assignment._
import fr.aquasys.daeau.materiel.itf.subscription.{SubscriptionDao, SubscriptionSituationDao}
import play.api.libs.json.{JsValue, Json}
import fr.aquasys.rabbitmq.util.LogUtil
import utils.MaterielUtils

/**
  * Controller which handle subscription assignment information
  * @param logUtil logging utility
  * @param subscriptionDao subscription dao
  * @param subscriptionSituationDao subscription situation dao
  * @param subscriptionHydrometryAssignmentDao subscription hydrometry assignment dao
  * @param subscriptionPiezometerAssignmentDao subscription piezometer assignment dao
  * @param subscriptionPluviometerAssignmentDao subscription pluviometer assignment dao
  * @param subscriptionQualitometerAssignmentDao subscription qualitometer assignment dao
  * @param subscriptionInstallationAssignmentDao subscription installation assignment dao
  */
class SubscriptionAssignmentController @Inject()(logUtil: LogUtil, subscriptionDao: SubscriptionDao, subscriptionSituationDao: SubscriptionSituationDao,
                                                 subscriptionHydrometryAssignmentDao: SubscriptionHydrometryAssignmentDao,
                                                 subscriptionPiezometerAssignmentDao: SubscriptionPiezometerAssignmentDao,
                                                 subscriptionPluviometerAssignmentDao: SubscriptionPluviometerAssignmentDao,
                                                 subscriptionQualitometerAssignmentDao: SubscriptionQualitometerAssignmentDao,
                                                 subscriptionInstallationAssignmentDao: SubscriptionInstallationAssignmentDao){

  /**
    * Retrieve a sequence of json object which represent subscription to hydrometry station assignment
    * @param message request parameters (in json format)
    * @return sequence of json object which represent subscription to hydrometry station assignment
    */
  def getHydrometrySubscriptionAssignments(message : JsValue): String = {
    // A validation failure never reaches the DAO; the error text is turned into a JSON error
    // string instead. Callers get a String either way, so they must inspect its content to tell an
    // error from data.
    message.validate[Int](SubscriptionSituation.subscriptionIdRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString),
      siteId => {
        // The id read by subscriptionIdRead is passed to the DAO as siteId. Json.toJson needs an
        // implicit Writes for the DAO result in scope, or this line does not compile.
        Json.toJson(subscriptionHydrometryAssignmentDao.getHydrometryAssignements(siteId)).toString
      }
    )
  }

  /**
    * Retrieve a sequence of json object which represent subscription to piezometer station assignment
    * @param message request parameters (in json format)
    * @return sequence of json object which represent subscription to piezometer station assignment
    */
  def getPiezometerSubscriptionAssignments(message : JsValue): String = {
    // This uses the same subscriptionIdRead validation and error path as the hydrometry lookup;
    // only the DAO queried differs.
    message.validate[Int](SubscriptionSituation.subscriptionIdRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString),
      siteId => {
        Json.toJson(subscriptionPiezometerAssignmentDao.getPiezometerAssignements(siteId)).toString
      }
    )
  }

  /**
    * Retrieve a sequence of json object which represent subscription to pluviometer station assignment
    * @param message request parameters (in json format)
    * @return sequence of json object which represent subscription to pluviometer station assignment
    */
  def getPluviometerSubscriptionAssignments(message : JsValue): String = {
    // This uses the same subscriptionIdRead validation and error path as the hydrometry lookup;
    // only the DAO queried differs.
    message.validate[Int](SubscriptionSituation.subscriptionIdRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString),
      siteId => {
        Json.toJson(subscriptionPluviometerAssignmentDao.getPluviometerAssignements(siteId)).toString
      }
    )
  }

  /**
    * Retrieve a sequence of json object which represent subscription to qualitometer station assignment
    * @param message request parameters (in json format)
    * @return sequence of json object which represent subscription to qualitometer station assignment
    */
  def getQualitometerSubscriptionAssignments(message : JsValue): String = {
    // This uses the same subscriptionIdRead validation and error path as the hydrometry lookup;
    // only the DAO queried differs.
    message.validate[Int](SubscriptionSituation.subscriptionIdRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString),
      siteId => {
        Json.toJson(subscriptionQualitometerAssignmentDao.getQualitometerAssignements(siteId)).toString
      }
    )
  }

  /**
    * Retrieve a sequence of json object which represent subscription to installation assignment
    * @param message request parameters (in json format)
    * @return sequence of json object which represent subscription to installation assignment
    */
  def getInstallationSubscriptionAssignments(message : JsValue): String = {
    // This uses the same subscriptionIdRead validation and error path as the hydrometry lookup;
    // only the DAO queried differs.
    message.validate[Int](SubscriptionSituation.subscriptionIdRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString),
      siteId => {
        Json.toJson(subscriptionInstallationAssignmentDao.getInstallationAssignements(siteId)).toString
      }
    )
  }

}
