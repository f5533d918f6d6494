/*
 * Declares storage for SIMs, bound by Guice to AnormMaterielSimDao. Besides the plain Sim, one
 * read returns a SimWithSubscription. Listing is overloaded with and without a contributor code
 * and login, and creation takes SimInput and returns two Ints.
 */
package fr.aquasys.daeau.materiel.itf.sim

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.sim.AnormMaterielSimDao
import fr.aquasys.daeau.materiel.domain.Input.SimInput
import fr.aquasys.daeau.materiel.domain.model.sim.{Sim, SimWithSubscription}
import fr.aquasys.daeau.materiel.domain.output.SimOutput

@ImplementedBy(classOf[AnormMaterielSimDao])
trait MaterielSimDao {
  def getAllSims(withEquipment: Boolean): Seq[SimOutput]
  def getAllSims(contributorCode: Double, login: String, withEquipment: Boolean): Seq[SimOutput]
  def getSim(id: Int): Option[Sim]
  def getSimWithSubscription(id: Int): Option[SimWithSubscription]
  def getSimsWithType(idType: Int): Seq[Sim]
  def createSim(sim: SimInput): (Int, Int)
  def updateSim(sim: Sim): Int
  def deleteSim(id: Int): Int
}
