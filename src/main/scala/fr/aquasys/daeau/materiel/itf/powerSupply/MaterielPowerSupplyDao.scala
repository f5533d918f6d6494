/*
 * Declares storage for power supplies, bound by Guice to AnormMaterielPowerSupplyDao. As in the
 * other materiel DAOs here, listing is overloaded with and without a contributor code and login.
 * Creation takes an input shape and returns two Ints. Update takes the full model.
 */
package fr.aquasys.daeau.materiel.itf.powerSupply

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.powerSupply.AnormMaterielPowerSupplyDao
import fr.aquasys.daeau.materiel.domain.Input.PowerSupplyInput
import fr.aquasys.daeau.materiel.domain.model.powerSupply.PowerSupply
import fr.aquasys.daeau.materiel.domain.output.PowerSupplyOutput

@ImplementedBy(classOf[AnormMaterielPowerSupplyDao])
trait MaterielPowerSupplyDao {
  def getAllPowerSupplies(withEquipment: Boolean): Seq[PowerSupplyOutput]
  def getAllPowerSupplies(contributorCode: Double, login: String, withEquipment: Boolean): Seq[PowerSupplyOutput]
  def getPowerSupply(id: Int): Option[PowerSupply]
  def getPowerSuppliesWithTypes(idType: Int): Seq[PowerSupply]
  def createPowerSupply(powerSupply: PowerSupplyInput): (Int, Int)
  def updatePowerSupply(powerSupply: PowerSupply): Int
  def deletePowerSupply(id: Int): Int
}
