/*
 * Declares storage for SIM types, bound by Guice to AnormSimTypeDao; closing and writes take the
 * acting user, and creation returns two Ints.
 */
package fr.aquasys.daeau.materiel.itf.sim

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.sim.AnormSimTypeDao
import fr.aquasys.daeau.materiel.domain.model.sim.SimType

@ImplementedBy(classOf[AnormSimTypeDao])
trait SimTypeDao {
  def getAllSimTypes(): Seq[SimType]
  def getSimTypes(): Seq[SimType]
  def getSimType(id: Int): Option[SimType]
  def deleteSimType(id: Int): Int
  def closeType(id: Int, user: String): Int
  def updateSimType(simType: SimType, user: String): Int
  def createSimType(simType: SimType, user: String): (Int, Int)
}
