/*
 * Declares Boolean checks used around materiel writes; Guice binds AnormAuthorizationMaterielDao
 * when nothing else is bound.
 */
package fr.aquasys.daeau.materiel.itf

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.AnormAuthorizationMaterielDao

@ImplementedBy(classOf[AnormAuthorizationMaterielDao])
trait AuthorizationMaterielDao {
  /**
   * The caller names the situation table and the columns to check, so this one method serves each
   * materiel kind.
   */
  def checkMateriel(id: Int, administrator: Option[Int], login: String, situationTable: String,
                    situationColumn: String, equipmentColumn: String): Boolean
  def checkReference(reference: String, code: Int, exceptId: Option[Int] = None): Boolean
  def isEquipment(label: String, id: Int): Boolean
}
