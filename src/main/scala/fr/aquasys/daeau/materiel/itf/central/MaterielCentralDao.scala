/*
 * Declares storage for centrals, bound by Guice to AnormMaterielCentralDao; creation takes the
 * CentralInput shape and returns two Ints, while update takes the full Central.
 */
package fr.aquasys.daeau.materiel.itf.central

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.central.AnormMaterielCentralDao
import fr.aquasys.daeau.materiel.domain.Input.CentralInput
import fr.aquasys.daeau.materiel.domain.model.central.Central
import fr.aquasys.daeau.materiel.domain.output.CentralOutput

@ImplementedBy(classOf[AnormMaterielCentralDao])
trait MaterielCentralDao {
  def getAllCentrals(withEquipment: Boolean): Seq[CentralOutput]
  /**
   * Adds a contributor code, a Double unlike the Int administrator of CentralOutput, and a login
   * to the withEquipment flag.
   */
  def getAllCentrals(contributorCode: Double, login: String, withEquipment: Boolean): Seq[CentralOutput]
  def getCentral(id: Int): Option[Central]
  def getCentralsWithType(idType: Int): Seq[Central]
  def createCentral(central: CentralInput): (Int, Int)
  def updateCentral(central: Central): Int
  def deleteCentral(id: Int): Int
}
