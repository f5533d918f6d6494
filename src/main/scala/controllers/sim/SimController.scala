/*
 * Answers JSON messages about SIM cards and SIM types, each method validating the incoming JsValue
 * with a reader, calling the injected DAOs and returning the reply as a JSON string. Bad input is
 * logged and answered with an error object, either built inline with code 400 or through
 * getJsonError. Single-sim reads and sim updates first ask authorizationMaterielDao.checkMateriel,
 * using the sim's administrator, whether the login may see that sim. Write operations reply with
 * update/insert/delete counts, and creations also return the new id. No state is kept between
 * calls beyond the injected collaborators.
 */
package controllers.sim

import javax.inject.Inject

import fr.aquasys.daeau.materiel.domain.Input.SimInput
import fr.aquasys.daeau.materiel.domain.model.MaterielType
import fr.aquasys.daeau.materiel.domain.model.sim.{Sim, SimType}
import fr.aquasys.daeau.materiel.domain.output.SimOutput
import fr.aquasys.daeau.materiel.itf.sim.{MaterielSimDao, SimTypeDao}
import fr.aquasys.daeau.materiel.itf.AuthorizationMaterielDao
import fr.aquasys.daeau.user.itf.UserDao
import fr.aquasys.rabbitmq.util.LogUtil
import org.joda.time.DateTime
import play.api.libs.json.{JsValue, Json}
import utils.CommonReadUtil._
import utils.MaterielUtils._

class SimController @Inject()(logUtil : LogUtil, materielSimDao : MaterielSimDao, simTypeDao : SimTypeDao,
                              userDao: UserDao, authorizationMaterielDao: AuthorizationMaterielDao) {


  /**
   * Admins get every sim, other users get the DAO's contributor-and-login query, and an unknown
   * login gets an empty list rather than an error.
   */
  def getAllSims(message : JsValue) : String = {
    message.validate(getMateriel).fold(
      invalid = { error =>
        logUtil.error("Error validate entry for get all sims : " + error.toString)
        Json.obj("error" -> 400).toString()
      },
      valid = { case (login, withEquipment) =>
        val userOpt = userDao.get(login)

        if(userOpt.isDefined) {
          val user = userOpt.get
          // isAdmin is optional text, and only a Some("1") value takes the admin branch, so None
          // or any other value falls to the contributor query.
          if(user.isAdmin.contains("1")) {
            logUtil.info("Get all sims for admin user with login: " + login)
            // A missing withEquipment flag counts as false, both here and in the non-admin branch.
            Json.toJson(materielSimDao.getAllSims(withEquipment.getOrElse(false))).toString
          } else {
            logUtil.info("Get all sims for user with login: " + login + " with contributor code: " +
              user.contributorCode)
            // A user with no contributor code is queried with -1.0 in its place, so the call still
            // gets a number.
            Json.toJson(materielSimDao.getAllSims(
              user.contributorCode.getOrElse(-1.0),
              login, withEquipment.getOrElse(false))).toString
          }
        } else {
          logUtil.info("Error on get all sims, cant find user: " + login)
          // Callers cannot tell an unknown login from a user with no sims, since both produce
          // "[]".
          Json.toJson(Seq.empty[SimOutput]).toString
        }
      } )
  }

  def getSim(message : JsValue) : String = {
    message.validate(Sim.simUserRead).fold(
      valid = { case (id, userLogin) =>
        val sim = materielSimDao.getSim(id)
        if (sim.isDefined) {
          // These string arguments are the same in getSimWithSubscription and updateSim, so access
          // rules stay consistent only if all three calls change together.
          if(authorizationMaterielDao.checkMateriel(id,
            sim.get.administrator, userLogin, "mat_sim_situations", "idsim", "idsim"))
            Json.toJson(sim.get).toString
          else {
            logUtil.error("User " + userLogin + " not authorize to access sim with id : " + id)
            // A refused access answers 404, the same as a missing sim, so the reply does not
            // reveal whether the id exists.
            Json.obj("error" -> 404).toString()
          }
        }
        else {
          logUtil.error("Can't find sim with id : " + id)
          Json.obj("error" -> 404).toString()
        }
      },
      invalid = { error =>
        logUtil.error("Error validate entry for get single sim : " + error.toString)
        Json.obj("error" -> 400).toString()
      } )
  }

  def getSimWithSubscription(message : JsValue) : String = {
    message.validate(idAndUserReads).fold(
      valid = { case (userLogin, id) =>
        val sim = materielSimDao.getSimWithSubscription(id)
        if (sim.isDefined) {
          if(authorizationMaterielDao.checkMateriel(id,
            sim.get.administrator, userLogin, "mat_sim_situations", "idsim", "idsim"))
             Json.toJson(sim.get).toString
          else {
            logUtil.error("User " + userLogin + " not authorize to access sim with id : " + id)
            Json.obj("error" -> 404).toString()
          }
        }
        else {
          logUtil.error("Can't find sim with id : " + id)
          Json.obj("error" -> 404).toString()
        }
      },
      invalid = { error =>
        logUtil.error("Error validate entry for get single sim : " + error.toString)
        Json.obj("error" -> 400).toString()
      } )
  }

  def getTypes(message : JsValue) : String = {
    message.validate(MaterielType.withEquipmentTypeRead).fold(
      valid = _ match {
          case Some(true) => Json.toJson(simTypeDao.getAllSimTypes()).toString()
          case _ => Json.toJson(simTypeDao.getSimTypes()).toString()
      },
      invalid = error => getJsonError(logUtil, error.toString)
    )
  }

  def getType(message : JsValue) : String = {
    message.validate(MaterielType.materielTypeRead).fold(
      valid = { case id =>
        val simType = simTypeDao.getSimType(id)
        if (simType.isDefined)
          Json.toJson(simType.get).toString()
        else
          getJsonError(logUtil, "Can't find sim type with id " + id, 404)
      },
      invalid = error => getJsonError(logUtil, error.toString)
    )
  }

  def deleteType(message : JsValue) : String = {
    message.validate(MaterielType.materielidUserRead).fold(
      valid = { case (id, user) =>
        // A type still referenced by any sim is closed instead of deleted, so existing sims keep a
        // valid type.
        if (materielSimDao.getSimsWithType(id).isEmpty)
          Json.obj("delete" -> simTypeDao.deleteSimType(id)).toString
        else {
          logUtil.info("Wanted to delete a used sim type. Closing type.")
          // closeType returns a row count, and a count above zero means the close succeeded, which
          // is reported as error code 206. Zero rows becomes an error.
          if (simTypeDao.closeType(id, user) > 0)
            Json.obj("error" -> 206).toString
          else
            getJsonError(logUtil, "Unable to close type")
        }
      },
      invalid = error => getJsonError(logUtil, error.toString)
    )
  }

  def updateType(message : JsValue) : String = {
    message.validate(SimType.inputRead).fold(
      valid = { case (user, materielType) =>
        // The type id lives inside the input object, so an update message without it cannot target
        // a row and is answered with 500.
        materielType.materielType match {
          case Some(id) =>
            val simType = simTypeDao.getSimType(id)
            if (simType.isDefined)
              // An update only runs after getSimType finds the row, so unknown ids get 404 instead
              // of a zero-row update.
              Json.obj("update" -> simTypeDao.updateSimType(materielType, user), "insert" -> 0, "delete" -> 0).toString
            else
              getJsonError(logUtil, "Can't find sim type with id " + id, 404)
          case _ => getJsonError(logUtil, "Can't read type id", 500)
        }
      },
      invalid = error => getJsonError(logUtil, error.toString)
    )
  }

  def createType(message : JsValue) : String = {
    message.validate(SimType.inputRead).fold(
      valid = { case (user, materielType) =>
        // createSimType returns the new id together with the insert result, and both are passed
        // back to the caller.
        val (id, result) = simTypeDao.createSimType(materielType, user)
        Json.obj("update" -> 0, "insert" -> result, "delete" -> 0, "id" -> id).toString
      },
      invalid = error => getJsonError(logUtil, error.toString)
    )
  }

  def createSim(message : JsValue) : String = {
    message.validate(SimInput.simInputRead).fold(
      valid = { case (login, simP) =>
        // The creation date and the creator are always set on the server, replacing whatever the
        // client sent.
        val simIn = simP.copy(dtCreate = Some(DateTime.now()), user = Some(login))
        val (id, result) = materielSimDao.createSim(simIn)
        Json.obj("update" -> 0, "insert" -> result, "delete" -> 0, "id" -> id).toString
      },
      invalid = {error =>
        logUtil.error("Error validate entry for create sim : " + error.toString)
        Json.obj("error" -> 400).toString()
      }
    )
  }

  def updateSim(message : JsValue) : String = {
    message.validate(Sim.simInputRead).fold(
      invalid = {error =>
        logUtil.error("Error validate entry for update sim : " + error.toString)
        Json.obj("error" -> 400).toString()
      },
      valid = { case (idP, login, simP) =>
        // Guard order matters here: the unauthorised case must come before the bare Some(_) case,
        // or every existing sim would be updated without the check.
        materielSimDao.getSim(idP) match {
          case Some(old) if !authorizationMaterielDao.checkMateriel(idP,
            old.administrator, login, "mat_sim_situations", "idsim", "idsim") =>
            getJsonError(logUtil, "User " + login + " not authorize to update sim with id : " + idP, 404)
          case Some(_) =>
            // On update, dtCreate is set to the current time and user to the caller's login before
            // the input is turned into a Sim with the path id.
            val simIn = simP.copy(dtCreate = Some(DateTime.now()), user = Some(login))

            val sim = Sim.toSim(idP, simIn)

            val result = materielSimDao.updateSim(sim)

            logUtil.info("Update sim : " + Json.toJson(result).toString())
            Json.obj("update" -> result, "insert" -> 0, "delete" -> 0).toString()

          case None =>
            getJsonError(logUtil, "Sim not found", 404)
        }
      })
  }

  def deleteSim(message : JsValue) : String = {
    message.validate(Sim.simRead).fold(
      invalid = {error =>
        logUtil.error("Error validate entry for delete sim : " + error.toString)
        Json.obj("error" -> 400).toString()
      },
      valid = { case id: Int =>
        // The reply's delete field carries whatever count deleteSim returns.
        val result = materielSimDao.deleteSim(id)
        Json.obj("update" -> 0, "insert" -> 0, "delete" -> result).toString()
      })
  }
}
