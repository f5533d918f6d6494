/*
 * Handles JSON messages for materiel events and materiel event types, reading ids or payloads from
 * each message and returning a JSON string. Each handler validates the incoming JsValue with
 * either a shared id reader or one of the tuple readers declared here, then folds the result.
 * Validation failures are turned into an error string by MaterielUtils.getJsonError. Successes
 * call the matching DAO and either serialize the result or wrap it under a single key such as
 * "id", "update" or "delete".
 */
package controllers.events

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.model.events.{MaterielEventType, MaterielEvent}
import fr.aquasys.daeau.materiel.domain.model.events.input.{MaterielEventTypeInput, MaterielEventInput}
import fr.aquasys.daeau.materiel.itf.events.{MaterielEventTypeDao, MaterielEventDao}
import fr.aquasys.rabbitmq.util.LogUtil
import utils.CommonReadUtil
import play.api.libs.functional.syntax._
import play.api.libs.json._
import utils.MaterielUtils

class MaterielEventsController @Inject()(logUtil : LogUtil, materielEventDao: MaterielEventDao,
                                         materielEventTypeDao: MaterielEventTypeDao) {
  /**
   * Needs both "data" and "login" at the top level; if either is missing or mistyped, validation
   * fails and the caller's fold takes the error branch.
   */
  val matEventInputAndLoginRead: Reads[(MaterielEventInput, String)] = (
    (JsPath \ "data").read[MaterielEventInput] and
      (JsPath \ "login").read[String]
    ).tupled

  /**
   * Unlike creation, the update payload is read as a full MaterielEvent and is paired with the
   * target "id" taken from the top level.
   */
  val idAndMatEventAndLoginRead: Reads[(Int, MaterielEvent, String)] = (
    (JsPath \ "id").read[Int] and
    (JsPath \ "data").read[MaterielEvent] and
      (JsPath \ "login").read[String]
    ).tupled

  /**
   * The message is not read; every event is returned regardless of its content.
   */
  def getAllEvents(message: JsValue) : String = {
    Json.toJson(materielEventDao.getAllMaterielsEvents).toString()
  }

  def getEventsByMaterielId(message: JsValue) : String = {
    // Same pattern as the other id handlers: the error text of a failed read is passed to
    // getJsonError without a status code.
    message.validate[Int](CommonReadUtil.idReads).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      id => {
        Json.toJson(materielEventDao.getMaterielsEvents(id)).toString()
      }
    )

  }

  def getEventsByExploitationId(message: JsValue) : String = {
    message.validate[Int](CommonReadUtil.idReads).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      id => {
        Json.toJson(materielEventDao.getMaterielsEventsByExploitation(id)).toString()
      }
    )
  }

  def createEvent(message: JsValue) : String = {
    message.validate(matEventInputAndLoginRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      matInputAndLogin => Json.obj("id" -> materielEventDao.addMaterielEvent(matInputAndLogin._1, matInputAndLogin._2)).toString()
    )
  }

  def updateEvent(message: JsValue) : String = {
    message.validate(idAndMatEventAndLoginRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      updateInputAndLogin => Json.obj("update" ->
        materielEventDao.updateMaterielEvent(updateInputAndLogin._1, updateInputAndLogin._2, updateInputAndLogin._3)
      ).toString()
    )
  }

  def deleteEvent(message: JsValue) : String = {
    message.validate[Int](CommonReadUtil.idReads).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      id => {
        Json.obj("delete" -> materielEventDao.deleteMaterielEvent(id)).toString()
      }
    )
  }

  def deleteEventsByMaterielId(message: JsValue) : String = {
    message.validate[Int](CommonReadUtil.idReads).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      materielId => {
        // The id here is a materiel id, so all events of that materiel are removed in one call.
        Json.obj("delete" -> materielEventDao.deleteAllMaterielEvents(materielId)).toString()
      }
    )
  }



  /**
   * Mirrors the event readers, reading MaterielEventTypeInput under "data" for creation.
   */
  val eventTypeInputAndLoginRead: Reads[(MaterielEventTypeInput, String)] = (
    (JsPath \ "data").read[MaterielEventTypeInput] and
      (JsPath \ "login").read[String]
    ).tupled

  val idAndEventTypeAndLoginRead: Reads[(Int, MaterielEventType, String)] = (
    (JsPath \ "id").read[Int] and
      (JsPath \ "data").read[MaterielEventType] and
      (JsPath \ "login").read[String]
    ).tupled

  def getAllEventsTypes(message: JsValue) : String = {
    // As with events, the message is ignored.
    Json.toJson(materielEventTypeDao.getAllMaterielsEventsTypes).toString()
  }

  def getEventsType(message: JsValue) : String = {
    message.validate[Int](CommonReadUtil.idReads).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      eventTypeId => {
        // The lookup returns an Option; a missing type is the only path here that passes an
        // explicit 404 to getJsonError.
        materielEventTypeDao.getMaterielsEventsType(eventTypeId) match {
          case Some(eventType) =>
            Json.toJson(eventType).toString()

          case None =>
            MaterielUtils.getJsonError(logUtil, "Can't find event type with id " + eventTypeId, 404)
        }
      }
    )
  }

  def createEventsType(message: JsValue) : String = {
    message.validate(eventTypeInputAndLoginRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      matInputAndLogin=> Json.obj("id" -> materielEventTypeDao.addMaterielEventType(matInputAndLogin._1, matInputAndLogin._2))
        .toString()
    )
  }

  def updateEventsType(message: JsValue) : String = {
    message.validate(idAndEventTypeAndLoginRead).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      updateEventTypeAndLogin => Json.obj("update" -> materielEventTypeDao.
        updateMaterielEventType(updateEventTypeAndLogin._1, updateEventTypeAndLogin._2, updateEventTypeAndLogin._3)).toString()
    )
  }

  def deleteEventsType(message: JsValue) : String = {
    message.validate[Int](CommonReadUtil.idReads).fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      id => Json.obj("delete" -> materielEventTypeDao.deleteMaterielEventType(id)).toString()
    )
  }
}
