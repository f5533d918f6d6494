/*
 * Declares storage for telecoms, bound by Guice to AnormTelecomDao. Its reads are named plainly
 * get and getAll, the latter overloaded with a contributor code and login. Creation takes
 * TelecomInput and returns two Ints.
 */
package fr.aquasys.daeau.materiel.itf.telecom

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.telecom.AnormTelecomDao
import fr.aquasys.daeau.materiel.domain.Input.TelecomInput
import fr.aquasys.daeau.materiel.domain.model.telecom.Telecom
import fr.aquasys.daeau.materiel.domain.output.TelecomOutput

@ImplementedBy(classOf[AnormTelecomDao])
trait TelecomDao {
  def getAll(withEquipment: Boolean): Seq[TelecomOutput]
  def getAll(contributorCode: Double, login: String, withEquipment: Boolean): Seq[TelecomOutput]
  def get(id: Int): Option[Telecom]
  def getTelecomsWithType(idType: Int): Seq[Telecom]
  def createTelecom(telecom: TelecomInput): (Int, Int)
  def updateTelecom(telecom: Telecom): Int
  def deleteTelecom(id: Int): Int
}
