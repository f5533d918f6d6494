/*
 * Declares storage for materiel event types, bound by Guice to AnormMaterielEventTypeDao; add
 * takes a MaterielEventTypeInput, update takes the full MaterielEventType with its id, and both
 * take the acting login.
 */
package fr.aquasys.daeau.materiel.itf.events

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.events.AnormMaterielEventTypeDao
import fr.aquasys.daeau.materiel.domain.model.events.MaterielEventType
import fr.aquasys.daeau.materiel.domain.model.events.input.MaterielEventTypeInput

@ImplementedBy(classOf[AnormMaterielEventTypeDao])
trait MaterielEventTypeDao {
  def getAllMaterielsEventsTypes: Seq[MaterielEventType]
  def getMaterielsEventsType(id: Int): Option[MaterielEventType]
  def addMaterielEventType(input: MaterielEventTypeInput, login: String): Int
  def updateMaterielEventType(id: Int, eventType: MaterielEventType, login: String): Int
  def deleteMaterielEventType(id: Int): Int
}
