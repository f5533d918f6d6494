/*
 * Answers JSON telecom equipment messages with JSON strings. Each method validates the incoming
 * JsValue with a specific Reads, calls the telecom, type, user or authorization DAOs, and encodes
 * either the result or an error object. Listing filters telecoms by the user's admin flag, and
 * single reads and updates first pass an access check on the telecom's administrator. Creation and
 * update stamp the caller's login and the current time, and refuse a reference that checkReference
 * reports as taken. Write responses share one shape of update, insert and delete counts.
 */
package controllers.telecom

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.model.telecom.{Telecom, TelecomType}
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import fr.aquasys.daeau.materiel.domain.output.TelecomOutput
import fr.aquasys.daeau.materiel.itf.AuthorizationMaterielDao
import fr.aquasys.daeau.materiel.itf.telecom.{TelecomDao, TelecomTypeDao}
import fr.aquasys.daeau.user.itf.UserDao
import fr.aquasys.daeau.materiel.domain.Input.TelecomInput
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.libs.json._
import org.joda.time.DateTime
import utils.{CommonReadUtil, MaterielUtils}

/**
 * All state lives in the injected DAOs and logger, so every call works only from its message and
 * the current database contents.
 */
class TelecomController @Inject()(logUtil: LogUtil, telecomDao: TelecomDao,
                               telecomTypeDao: TelecomTypeDao, userDao: UserDao,
                               authorizationMaterielDao: AuthorizationMaterielDao) {

  /**
    * Get all telecoms visible to the given user
    *
    * @param message : User login and optional equipment flag
    * @return : Json containing all telecoms visible to the given user
    */
  def getAll(message: JsValue): String = {
    // The Reads yields the login and an optional equipment flag; a malformed message is logged and
    // answered with error 400.
    message.validate[(String, Option[Boolean])](CommonReadUtil.getMateriel).fold(
      error => {
        logUtil.error("Error validate entry for get all telecoms : " + error.toString())
        Json.obj("error" -> 400).toString()
      },
      result => {
        val (login, withEquipment) = result
        val user = userDao.get(login)
        user match {
          case Some(user) =>
            // isAdmin is optional, and only an exact "1" counts as admin; None or any other value
            // falls through to the contributor-filtered query.
            if (user.isAdmin.contains("1")) {
              logUtil.info(s"Get all telecoms for admin user with login: $login")
              Json.toJson(telecomDao.getAll(withEquipment = withEquipment.getOrElse(false))).toString()
            } else {
              logUtil.info(s"Get all telecoms for user with login: $login with contributor code: " +
                s"${user.contributorCode}")
              // A user without a contributor code is queried with -1, and the login is passed
              // along as well.
              Json.toJson(telecomDao.getAll(user.contributorCode.getOrElse(-1), login,
                withEquipment = withEquipment.getOrElse(false))).toString()
            }
          // An unknown login gets an empty JSON array, not an error, so callers see the same reply
          // as a user with no telecoms.
          case _ =>
            logUtil.info(s"Error on get all telecoms, cant find user: $login")
            Json.toJson(Seq.empty[TelecomOutput]).toString()
        }
      }
    )
  }

  def get(message: JsValue): String = {
    // Telecom.telecomUserRead supplies the telecom id and the requesting user's login.
    val idAndUser = message.validate[(Int, String)](Telecom.telecomUserRead)
    idAndUser.fold(
      error => {
        logUtil.error(s"Error validate entry for get single telecom : $error")
        Json.obj("error" -> 400).toString()
      },
      idAndUser => {
        val (id, userLogin) = idAndUser
        val telecom = telecomDao.get(id)
            telecom match {
              case Some(telecom) =>
                // The check gets the telecom's administrator plus the situation table and its id
                // column names. A refused user gets the same 404 as a missing telecom.
                if (authorizationMaterielDao.checkMateriel(id, telecom.administrator, userLogin,
                  "mat_telecom_situations", "idtelecom", "idtelecom")) {
                  Json.toJson(telecom).toString()
                } else {
                  logUtil.error(s"User $userLogin not authorize to access telecom with id : $id")
                  Json.obj("error" -> 404).toString()
                }
              case None =>
                logUtil.error(s"Can't find telecom with id : $id")
                Json.obj("error" -> 404).toString()
            }
      }
    )
  }

  def getTypes(message: JsValue): String = {
    val withEquipment = message.validate[Option[Boolean]](MaterielType.withEquipmentTypeRead)
    withEquipment.fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      withEquipment => {
        // An absent flag counts as false, so only an explicit true selects getAllTelecomTypes over
        // getTelecomTypes.
        if (withEquipment.getOrElse(false))
          Json.toJson(telecomTypeDao.getAllTelecomTypes()).toString()
        else
          Json.toJson(telecomTypeDao.getTelecomTypes()).toString()
      }
    )
  }

  def getType(message: JsValue): String = {
    val id = message.validate[Int](MaterielType.materielTypeRead)
    id.fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      id => {
        telecomTypeDao.getTelecomType(id) match {
          case Some(result) =>
            Json.toJson(result).toString()
          case None =>
            MaterielUtils.getJsonError(logUtil, "Can't find telecom type with id " + id, 404)
        }
      })
  }

  def deleteType(message: JsValue): String = {
    // The pair read here is the type id and the login used when the type has to be closed instead
    // of deleted.
    val idAndUser = message.validate[(Int, String)](MaterielType.materielidUserRead)
    idAndUser.fold(
      error => MaterielUtils.getJsonError(logUtil, error.toString()),
      idAndUser => {
        val (id, user) = idAndUser
        // A type is removed only when no telecom uses it. Otherwise it is closed under the
        // caller's login, and 206 tells the caller it was closed, not deleted.
        if(telecomDao.getTelecomsWithType(id).isEmpty)
          Json.obj("delete" -> telecomTypeDao.deleteTelecomType(id)).toString()
        else {
          logUtil.info("Wanted to delete a used telecom type. Closing type.")
          // closeType must report at least one changed row; 0 is treated as failure.
          if(telecomTypeDao.closeType(id, user) > 0)
            Json.obj("error" -> 206).toString()
          else
            MaterielUtils.getJsonError(logUtil, "Unable to close type")
        }
      }
    )
  }

  def updateType(message: JsValue): String = {
    val result = message.validate[(String, TelecomType)](TelecomType.inputRead)

    result.fold(
      errors => {
        MaterielUtils.getJsonError(logUtil, errors.toString())
      },
      result => {
        val (user, inputType) = result
        // An update needs the type id inside the body. A missing id gives 500, and an id with no
        // stored type gives 404, before any write happens.
        inputType.materielType match {
          case Some(id) =>
            telecomTypeDao.getTelecomType(id) match {
              case Some(_) =>
                val updateResult = telecomTypeDao.updateTelecomType(inputType, user)
                Json.obj("update" -> updateResult, "insert" -> 0, "delete" -> 0).toString()
              case None =>
                MaterielUtils.getJsonError(logUtil, "Can't find telecom type with id " + id, 404)
            }
          case None =>
            MaterielUtils.getJsonError(logUtil, "Can't read type id", 500)
        }
      }
    )
  }

  def createType(message: JsValue): String = {
    val result = message.validate[(String, TelecomType)](TelecomType.inputRead)

    result.fold(
      errors =>
        MaterielUtils.getJsonError(logUtil, errors.toString()),
        result => {
          val (user, inputType) = result
          // createTelecomType returns the new id with the insert count, and both are echoed to the
          // caller.
          val (id, insertResult) = telecomTypeDao.createTelecomType(inputType, user)
          Json.obj("update" -> 0, "insert" -> insertResult, "delete" -> 0, "id" -> id).toString()
        }
    )
  }

  def createTelecom(message: JsValue): String = {
    val result = message.validate[(String, TelecomInput)](TelecomInput.telecomInputRead)

    result.fold(
      error => {
        MaterielUtils.getJsonError(logUtil, error.toString(), 400)
      },
      result => {
        val (login, telecom) = result
        // Only a defined, non-empty reference is checked, so None or Some("") skips
        // checkReference. A reported conflict returns 409 and nothing is inserted.
        if(telecom.reference.nonEmpty && telecom.reference.get != "" && authorizationMaterielDao.checkReference(telecom.reference.get , 6))
          Json.obj("error" -> 409).toString()
        else{
          // Any updateLogin or updateDate sent by the client is overwritten with the caller's
          // login and the server's current time.
          val telecomInput = telecom.copy(updateLogin = Some(login), updateDate = Some(DateTime.now()))
          val (id, result) = telecomDao.createTelecom(telecomInput)
          Json.obj("update" -> 0, "insert" -> result, "delete" -> 0, "id" -> id).toString()
        }
      }
    )
  }

  def updateTelecom(message: JsValue): String = {
    // The Reads supplies the telecom id, the login and the new field values as a triple.
    val result = message.validate[(Int, String, TelecomInput)](Telecom.telecomInputRead)

    result.fold(
      error => {
        MaterielUtils.getJsonError(logUtil, error.toString(), 400)
      },
      result => {
        val (idP, login, t) = result
        telecomDao.get(idP) match {
          case None => MaterielUtils.getJsonError(logUtil, "Telecom not found", 404)
          // Guards run in order: a missing telecom gives 404, then a failed access check also
          // gives 404, and only then does the write path run.
          case Some(old) if !authorizationMaterielDao.checkMateriel(idP, old.administrator, login,
            "mat_telecom_situations", "idtelecom", "idtelecom") =>
            MaterielUtils.getJsonError(logUtil, s"User $login not authorize to update telecom with id : $idP", 404)
          case Some(_) =>
            // The reference check is skipped when isEquipment reports this telecom under the
            // telecom label. Otherwise a non-empty reference is checked with this telecom's own id
            // passed along, and a conflict returns 409.
            if(!authorizationMaterielDao.isEquipment(utils.MaterielUtils.telecomTypeLabel, idP) && t.reference.nonEmpty && t.reference.get != "" && authorizationMaterielDao.checkReference(t.reference.get , 6, Some(idP)))
              Json.obj("error" -> 409).toString()
            else {
              val telecomP = t.copy(updateLogin = Some(login), updateDate = Some(DateTime.now()))
              // Telecom.toTelecom joins the id from the message with the stamped input to build
              // the row to store.
              val telecom = Telecom.toTelecom(idP, telecomP)
              val result = telecomDao.updateTelecom(telecom)
              logUtil.info("Update telecom : " + Json.toJson(result).toString())
              Json.obj("update" -> result, "insert" -> 0, "delete" -> 0).toString()
            }
        }
      }
    )
  }

  def deleteTelecom(message: JsValue): String = {
    // Only a telecom id is read here, so no login reaches this delete.
    val idTelecom = message.validate[Int](Telecom.telecomRead)

    idTelecom.fold(
      error => {
        MaterielUtils.getJsonError(logUtil, error.toString(), 400)
      },
      idTelecom => {
        val result = telecomDao.deleteTelecom(idTelecom)
        // The DAO's result goes under "delete", keeping the same three-count shape as the other
        // write replies.
        Json.obj("update" -> 0, "insert" -> 0, "delete" -> result).toString()
      }
    )
  }

}
