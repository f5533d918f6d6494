/*
 * Declares storage for materiel events, bound by Guice to AnormMaterielEventDao. Events are read
 * all at once, by materiel or by exploitation. Add and update take the acting login. Deletion
 * removes one event or every event of a materiel.
 */
package fr.aquasys.daeau.materiel.itf.events

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.events.AnormMaterielEventDao
import fr.aquasys.daeau.materiel.domain.model.events.MaterielEvent
import fr.aquasys.daeau.materiel.domain.model.events.input.MaterielEventInput

@ImplementedBy(classOf[AnormMaterielEventDao])
trait MaterielEventDao {
  def getAllMaterielsEvents: Seq[MaterielEvent]
  def getMaterielsEvents(materielId: Int): Seq[MaterielEvent]
  def getMaterielsEventsByExploitation(id: Int): Seq[MaterielEvent]
  def addMaterielEvent(input: MaterielEventInput, login: String): Int
  def updateMaterielEvent(id: Int, event: MaterielEvent, login: String): Int
  def deleteMaterielEvent(id: Int): Int
  def deleteAllMaterielEvents(materielId: Int): Int
}
