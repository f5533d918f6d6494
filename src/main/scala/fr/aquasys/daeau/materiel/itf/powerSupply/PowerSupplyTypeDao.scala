/*
 * Declares storage for power supply types, bound by Guice to AnormPowerSupplyTypeDao; besides
 * deletion it offers closeType, which takes the acting user, and creation returns two Ints.
 */
package fr.aquasys.daeau.materiel.itf.powerSupply

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.powerSupply.AnormPowerSupplyTypeDao
import fr.aquasys.daeau.materiel.domain.model.powerSupply.PowerSupplyType

@ImplementedBy(classOf[AnormPowerSupplyTypeDao])
trait PowerSupplyTypeDao {
  def getAllPowerSupplyTypes(): Seq[PowerSupplyType]
  def getPowerSupplyTypes(): Seq[PowerSupplyType]
  def getPowerSupplyType(id: Int): Option[PowerSupplyType]
  def deletePowerSupplyType(id: Int): Int
  def closeType(id: Int, user: String): Int
  def updatePowerSupplyType(powerSupplyType: PowerSupplyType, user: String): Int
  def createPowerSupplyType(powerSupplyType: PowerSupplyType, user: String): (Int, Int)
}
