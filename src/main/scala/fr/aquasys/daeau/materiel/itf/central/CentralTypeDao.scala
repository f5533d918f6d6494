/*
 * Declares storage for central types, bound by Guice to AnormCentralTypeDao; closing, update and
 * creation take the acting user string, and creation returns two Ints rather than one.
 */
package fr.aquasys.daeau.materiel.itf.central

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.central.AnormCentralTypeDao
import fr.aquasys.daeau.materiel.domain.model.central.CentralType

@ImplementedBy(classOf[AnormCentralTypeDao])
trait CentralTypeDao {
  def getAllCentralTypes: Seq[CentralType]
  def getCentralTypes: Seq[CentralType]
  def getCentralType(id: Int): Option[CentralType]
  def deleteCentralType(id: Int): Int
  def closeType(id: Int, user: String): Int
  def updateCentralType(centralType: CentralType, user: String): Int
  def createCentralType(centralType: CentralType, user: String): (Int, Int)
}
