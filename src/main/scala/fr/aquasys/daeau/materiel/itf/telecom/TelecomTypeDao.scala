/*
 * Declares storage for telecom types, bound by Guice to AnormTelecomTypeDao; closing, update and
 * creation take the acting user, and creation returns two Ints.
 */
package fr.aquasys.daeau.materiel.itf.telecom

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.telecom.AnormTelecomTypeDao
import fr.aquasys.daeau.materiel.domain.model.telecom.TelecomType

@ImplementedBy(classOf[AnormTelecomTypeDao])
trait TelecomTypeDao {
  def getAllTelecomTypes(): Seq[TelecomType]
  def getTelecomTypes(): Seq[TelecomType]
  def getTelecomType(id: Int): Option[TelecomType]
  def deleteTelecomType(id: Int): Int
  def closeType(id: Int, user: String): Int
  def updateTelecomType(telecomType: TelecomType, user: String): Int
  def createTelecomType(telecomType: TelecomType, user: String): (Int, Int)
}
